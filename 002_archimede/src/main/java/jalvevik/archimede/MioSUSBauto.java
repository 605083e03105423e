/*
 * Scans the ports reported by javax.comm, skips parallel ports, and probes each remaining port
 * with a fresh jssc-based Seriale. After a successful handshake it reads analog inputs 0 to 7.
 * After each reading it sets output 7 to 1, sends helo, and prints the reading if it is above
 * zero. The static serial and miosMethod fields are replaced for every port probed, so they always
 * refer to the port under test. An error on one port is logged without stopping the scan. Errors
 * outside the loop are swallowed.
 */
package jalvevik.archimede;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;

import jssc.SerialPortException;

public class MioSUSBauto {

    private static Seriale serial;
    private static MIOSUSB_method miosMethod;
    private static String port;
    private static String bit;
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            
            @SuppressWarnings("unchecked")
	    Enumeration<CommPortIdentifier> portList = CommPortIdentifier.getPortIdentifiers();     
            // Prints true if at least one port is reported, and false otherwise.
            System.out.println(portList.hasMoreElements());
            while (portList.hasMoreElements()) {
            CommPortIdentifier portId = portList.nextElement();
                if (portId.getPortType() != CommPortIdentifier.PORT_PARALLEL) {
                //skip parallel ports
                    String portapulita= portId.getName().substring(3);
                    try {
                        testporta(portapulita);
                    } catch (Exception e) {
                        // A port that fails is reported and the scan goes on with the next one.
                        Logger.getLogger(MioSUSBauto.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
            }
                       
        } catch (Exception e) {}
    }
    
    private static void testporta(String porta) throws SerialPortException, InterruptedException {
        
                
            System.out.println("TENTATIVO CON PORTA COM:"+porta);
            serial = new Seriale();
            miosMethod = new MIOSUSB_method(serial);
            try {
            // A port that fails the handshake only prints a message, and finally still closes it.
            if (serial.connect("COM" + porta) == false) {
                System.out.println("MIOS NOT FOUND - PORTA NON COLLEGATA A SCHEDA");
            } else {
                
                codiceProgramma();
                
                
            }
            } finally {
            serial.disconnect();
            }
            
        
        
    }
    
    private static void codiceProgramma() throws SerialPortException, InterruptedException {
        int lettura;
        // The eight inputs are 0 to 7. Output 7 is set and helo is sent after every reading, not
        // only once.
        for (int i = 0; i < 8; i++) {
            lettura = miosMethod.leggiIngresso(i);
                miosMethod.attivaUscita(7, 1);
                miosMethod.hello();
                // Zero and the -1 from a failed parse are both skipped, so only positive readings
                // are printed.
                if (lettura > 0) {
                    System.out.println("INGRESSO POTENZIOMETRO :" + i + " VALORE REGISTRATO SOPRA LO ZERO :" + lettura);
                }
            
        }
        
    }
    
    
}
