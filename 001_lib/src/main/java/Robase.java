/*
 * Constructs an MZ_IO with "17"; the message prints only if construction throws nothing.
 */
import jssc.SerialPortException;

import jalvevik.archimede.MZ_IO;

public class Robase {
    public static void main(String args[]) throws SerialPortException, InterruptedException {
        MZ_IO scheda = new MZ_IO("17");
        System.out.println("scheda collegata correttamente");
    }

}
