/*
 * Command-line tool that takes a COM port number and an analog input number. It connects, reads
 * that input and prints the value. It then sets output 7 high, sends helo, and sets outputs 5 and
 * 7 low, then disconnects. Serial and interrupt errors are logged. Other exceptions leave main
 * after the port has been closed.
 */
package jalvevik.archimede;

import java.util.logging.Level;
import java.util.logging.Logger;

import jssc.SerialPortException;

public class cleanscheda {
    
    private static Seriale serial;
    private static MIOSUSB_method miosMethod;
    private static String port;
    private static String bit;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            
            // A wrong argument count throws a RuntimeException that the catches below do not
            // handle, so it leaves main.
            if (args.length != 2) {
                throw new RuntimeException("PARAMETRI NECESSERI : PORTA - INGRESSO POTENZIOMETRO");
            }
            
            port = args[0];
            bit = args[1];
            System.out.println("");
            System.out.println("PARAMETRO PASSATO IN INGRESSO COM:" + args[0]);
            System.out.println("Lettura valori scheda:");
            
            serial = new Seriale();
            miosMethod = new MIOSUSB_method(serial);
            
            try {
            // If the handshake fails, only a message is printed, and finally still closes the
            // port.
            if (serial.connect("COM" + port) == false) {
                System.out.println("MIOS NOT FOUND");
            } else {
                
                codiceProgramma();
                
                
            }
            } finally {
            serial.disconnect();
            }
            
            
        } catch (SerialPortException ex) {
            Logger.getLogger(cleanscheda.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(cleanscheda.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private static void codiceProgramma() throws SerialPortException, InterruptedException {
        int lettura;
                // A non-numeric second argument throws NumberFormatException before any command is
                // sent. The finally block still disconnects.
                lettura = miosMethod.leggiIngresso(Integer.parseInt(bit));
                System.out.println("variabile del potenziometro: "+lettura);
                miosMethod.attivaUscita(7, 1);
                miosMethod.hello();
                // Outputs 5 and 7 are both left low when the program ends, whatever state output 5
                // had before.
                miosMethod.attivaUscita(5, 0);
                miosMethod.attivaUscita(7, 0);
                
            }
        }
