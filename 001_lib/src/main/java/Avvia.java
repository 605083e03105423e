/*
 * Waits for Enter, writes 1 to channel 0 of an MZ_IO built with "17", then on a second Enter
 * writes 0 to that channel.
 */
import java.util.Scanner;

import jssc.SerialPortException;

import jalvevik.archimede.MZ_IO;

public class Avvia {
    public static void main(String args[]) throws SerialPortException, InterruptedException {
        MZ_IO scheda = new MZ_IO("17");
        Scanner tastiera = new Scanner(System.in);
        System.out.println("Batti invio per avviare il motore (1 sulla porta 0)");
        tastiera.nextLine();
        scheda.write(0, 1);
        System.out.println("Batti invio per fermare il motore (0 sulla porta 0)");
        tastiera.nextLine();
        scheda.write(0, 0);
    }
}
