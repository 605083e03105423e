/*
 * Builds a Seriale link and a command wrapper over it, then closes and disconnects the port
 * without connecting or sending any command. A SerialPortException from these calls is caught and
 * dropped.
 */
package jalvevik.archimede;

import jssc.SerialPortException;

public class MIOSUSB_IOTest {
    
    private static Seriale serial;
    private static MIOSUSB_method miosMethod;
    private static String port;
    private static String bit;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            
            serial = new Seriale();
            miosMethod = new MIOSUSB_method(serial);
            
            
            
            serial.closePort();
            serial.disconnect();
                       
        } catch (SerialPortException ex) {}
    }
    
}
