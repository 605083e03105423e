/*
 * Starts a Python script, whose path comes from the system property scheda, on COM17 with the
 * readings as arguments, and records each line it prints afterwards as an output. close ends the
 * process so the next instance can open the port, and stampa captures what an action prints.
 */
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Starts the board stand-in (stubs/scheda.py) on COM17 in the working directory with the given
 * readings, and records the outputs that the programs set on it.
 */
class Scheda implements AutoCloseable {

    interface Azione {
        void esegui() throws Exception;
    }

    /**
     * Synchronized because the reader thread appends while the test thread reads.
     */
    final List<String> uscite = Collections.synchronizedList(new ArrayList<String>());
    private final Process processo;

    Scheda(String... letture) throws IOException {
        List<String> comando = new ArrayList<String>(Arrays.asList("python3", System.getProperty("scheda"), "COM17"));
        comando.addAll(Arrays.asList(letture));
        // Errors from the script join the same stream, so they also land in uscite.
        processo = new ProcessBuilder(comando).redirectErrorStream(true).start();
        final BufferedReader righe = new BufferedReader(new InputStreamReader(processo.getInputStream()));
        // Blocks until the script prints its first line, which is dropped, so the test starts only
        // once the script is running.
        righe.readLine();
        new Thread(() -> {
            try {
                for (String riga; (riga = righe.readLine()) != null;) {
                    uscite.add(riga);
                }
            } catch (IOException fine) {
            }
        }).start();
    }

    @Override
    public void close() throws InterruptedException {
        processo.destroy();
        // Waiting for exit frees COM17 before the next test starts another script.
        processo.waitFor();
    }

    /** What the action prints on System.out. */
    static String stampa(Azione azione) throws Exception {
        PrintStream prima = System.out;
        ByteArrayOutputStream testo = new ByteArrayOutputStream();
        System.setOut(new PrintStream(testo, true));
        try {
            azione.esegui();
        } finally {
            // The original stream comes back even when the action throws.
            System.setOut(prima);
        }
        return testo.toString();
    }
}
