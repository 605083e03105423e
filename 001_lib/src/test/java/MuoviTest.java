/*
 * Exercises lib.Muovi against a Python process on COM17 that Scheda starts with readings given as
 * "channel=value,value,...", served in order, and which records each output Muovi sets. Each test
 * holds Scheda in try-with-resources so the port is released before the next one, captures printed
 * text with Scheda.stampa, and checks the text and the ordered outputs.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import jssc.SerialPortException;
import lib.Muovi;

public class MuoviTest {

    /**
     * Muovi loops until the readings meet a condition, so a wrong expectation would hang; this
     * ends each test after 30 seconds.
     */
    @Rule
    public Timeout limite = Timeout.seconds(30);

    private final Muovi muovi = new Muovi();

    @Test
    public void potStopsOnceReadingMovedDif() throws Exception {
        // The first reading, 400, is the baseline: 420, 480 and 300 differ by 20, 80 and 100, and
        // 100 reaches dif, so 250 is never read.
        try (Scheda scheda = new Scheda("1=400,420,480,300,250")) {
            String testo = Scheda.stampa(() -> muovi.pot(100, 1, 6, "17"));
            assertEquals("l. r. : 20\nl. r. : 80\nl. r. : 100\n", testo);
            assertEquals(asList("uscita 6 = 1", "uscita 6 = 0"), scheda.uscite);
        }
    }

    @Test
    public void potStopsAt960AndAt0() throws Exception {
        // A reading of 960 stops the loop although its distance, 560, is below dif 1000.
        try (Scheda scheda = new Scheda("1=400,959,960,0")) {
            assertTrue(Scheda.stampa(() -> muovi.pot(1000, 1, 6, "17")).endsWith("l. r. : 559\nl. r. : 560\n"));
        }
        // A reading of 0 also stops the loop, here at distance 400.
        try (Scheda scheda = new Scheda("1=400,0,500")) {
            assertEquals("l. r. : 400\n", Scheda.stampa(() -> muovi.pot(1000, 1, 6, "17")));
        }
    }

    @Test
    public void contCountsFlipsAcross500() throws Exception {
        // Readings above 500 count as 1: 100 starts at 0, then 600, 500 and 501 are three flips,
        // so 200 is never read.
        try (Scheda scheda = new Scheda("2=100,600,500,501,200")) {
            String testo = Scheda.stampa(() -> muovi.cont(3, 2, 4, "17"));
            assertTrue(testo, testo.endsWith("valore letto 501 digitale ripetuto: 1\nvariazioni 3\n"));
            assertTrue(testo, testo.contains("valore letto 500 digitale ripetuto: 0\nvariazioni 2\n"));
            assertEquals(asList("uscita 4 = 1", "uscita 4 = 0"), scheda.uscite);
        }
    }

    @Test
    public void attendiCountsFlipsWithoutOutputs() throws Exception {
        try (Scheda scheda = new Scheda("2=600,700,400,900")) {
            // 600 and 700 are both 1, and 400 and 900 make the two flips; no output is set.
            assertTrue(Scheda.stampa(() -> muovi.attendi(2, 2, "17")).endsWith("valore letto 900 digitale ripetuto: 1\nvariazioni 2\n"));
            assertEquals(asList(), scheda.uscite);
        }
    }

    @Test
    public void leggianAndLeggidig() throws Exception {
        try (Scheda scheda = new Scheda("3=733", "4=500,501")) {
            assertEquals(733, muovi.leggian(3, "17"));
            // 500 is not above the threshold, so it reads as 0, while 501 reads as 1.
            assertEquals(0, muovi.leggidig(4, "17"));
            assertEquals(1, muovi.leggidig(4, "17"));
        }
    }

    @Test(expected = SerialPortException.class)
    public void readWithoutBoardFails() throws Exception {
        // No process serves port 99.
        muovi.leggian(3, "99");
    }

    @Test
    public void vaiAndFerma() throws Exception {
        try (Scheda scheda = new Scheda()) {
            muovi.vai(6, "17");
            muovi.ferma(6, "17");
            assertEquals(asList("uscita 6 = 1", "uscita 6 = 0"), scheda.uscite);
        }
    }
}
