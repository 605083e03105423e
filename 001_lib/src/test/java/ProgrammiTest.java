/*
 * Runs each program's main against the Python process that Scheda starts on COM17, checking what
 * it prints and which outputs it sets; port "17" reaches that process and "99" finds no board.
 * Standard input and output are swapped around calls and restored afterwards. One test reads a
 * private static field by reflection to check whether the port was closed after a failure.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;

import jalvevik.archimede.MIOSUSB_IOTest;
import jalvevik.archimede.MIOSUSB_method;
import jalvevik.archimede.MioSUSBauto;
import jalvevik.archimede.Seriale;
import jalvevik.archimede.cleanscheda;

public class ProgrammiTest {

    @Test
    public void leggiPrintsInput0() throws Exception {
        try (Scheda scheda = new Scheda("0=321")) {
            assertEquals("lettura porta 0, valore : 321\n", Scheda.stampa(() -> Leggi.main(new String[0])));
        }
    }

    @Test
    public void avviaSetsOutput0OnThenOff() throws Exception {
        InputStream prima = System.in;
        // Two empty lines on standard input let Avvia run through without a user; the saved stream
        // is restored in finally so later tests use the real one.
        System.setIn(new ByteArrayInputStream("\n\n".getBytes()));
        try (Scheda scheda = new Scheda()) {
            Scheda.stampa(() -> Avvia.main(new String[0]));
            assertEquals(asList("uscita 0 = 1", "uscita 0 = 0"), scheda.uscite);
        } finally {
            System.setIn(prima);
        }
    }

    @Test
    public void robaseConnects() throws Exception {
        try (Scheda scheda = new Scheda()) {
            assertEquals("scheda collegata correttamente\n", Scheda.stampa(() -> Robase.main(new String[0])));
        }
    }

    @Test
    public void cleanschedaReadsInputThenSetsOutputs() throws Exception {
        try (Scheda scheda = new Scheda("3=640")) {
            String testo = Scheda.stampa(() -> cleanscheda.main(new String[] {"17", "3"}));
            assertTrue(testo, testo.contains("variabile del potenziometro: 640\n"));
            assertEquals(asList("uscita 7 = 1", "uscita 5 = 0", "uscita 7 = 0"), scheda.uscite);
            try {
                Scheda.stampa(() -> cleanscheda.main(new String[] {"17", "x"}));
                throw new AssertionError("no NumberFormatException");
            } catch (NumberFormatException attesa) {
                Field serial = cleanscheda.class.getDeclaredField("serial");
                serial.setAccessible(true);
                // disconnect returning false is taken to mean the failing run had already closed
                // the port.
                assertFalse("port left open", ((Seriale) serial.get(null)).disconnect());
            }
        }
    }

    @Test
    public void cleanschedaWithoutBoardOrArguments() throws Exception {
        // Nothing listens on port 99, so only the not-found message is checked.
        assertTrue(Scheda.stampa(() -> cleanscheda.main(new String[] {"99", "0"})).contains("MIOS NOT FOUND\n"));
        try {
            // One argument is too few; the message names both required parameters.
            cleanscheda.main(new String[] {"17"});
            throw new AssertionError("no RuntimeException");
        } catch (RuntimeException attesa) {
            assertEquals("PARAMETRI NECESSERI : PORTA - INGRESSO POTENZIOMETRO", attesa.getMessage());
        }
    }

    @Test
    public void mioSUSBautoFindsBoardAndPrintsInputsAboveZero() throws Exception {
        try (Scheda scheda = new Scheda("2=700")) {
            String testo = Scheda.stampa(() -> MioSUSBauto.main(new String[0]));
            assertTrue(testo, testo.contains("TENTATIVO CON PORTA COM:17\n"));
            assertTrue(testo, testo.contains("INGRESSO POTENZIOMETRO :2 VALORE REGISTRATO SOPRA LO ZERO :700\n"));
            // Splitting on the label and subtracting one counts its occurrences: one match gives
            // two pieces, so only channel 2 is reported above zero.
            assertEquals(testo, 1, testo.split("INGRESSO").length - 1);
            // Output 7 is switched on eight times and never off.
            assertEquals(Collections.nCopies(8, "uscita 7 = 1"), scheda.uscite);
        }
    }

    @Test
    public void miosusbIOTestEndsWithoutError() {
        // Passes as long as main returns without throwing; no process is started.
        MIOSUSB_IOTest.main(new String[0]);
    }

    @Test
    public void tokenTakesLastFieldBeforeCmdOk() {
        MIOSUSB_method metodo = new MIOSUSB_method(new Seriale());
        // The field just before CMD_OK is 512; a reply with no such field yields -1.
        assertEquals(512, metodo.token("adc_get 0:512CMD_OK\r\n"));
        assertEquals(-1, metodo.token("MZ MIOSb\r\nCMD_OK\r\n"));
    }
}
