/*
 * Opens an MZ_IO with "17", reads channel 0 once and prints the returned integer.
 */
import jssc.SerialPortException;

import jalvevik.archimede.MZ_IO;

public class Leggi {
    public static void main(String args[]) throws SerialPortException, InterruptedException {
        MZ_IO scheda = new MZ_IO("17");
        int valore = scheda.read(0);
        System.out.println("lettura porta 0, valore : " + valore);
    }

}
