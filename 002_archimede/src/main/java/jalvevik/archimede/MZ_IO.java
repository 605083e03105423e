/*
 * Gives one-shot access to a board on a COM port chosen by number. Every read or write opens a
 * fresh Seriale and checks the handshake. It then runs one command followed by helo and
 * disconnects in a finally block. No link is kept between calls, so each call pays the connect
 * wait plus a 100 ms wait per command.
 */
package jalvevik.archimede;

import java.util.logging.Level;
import java.util.logging.Logger;

import jssc.SerialPortException;

public class MZ_IO {
private Seriale serial=null ;
private MIOSUSB_method miosMethod=null;
private String port;
            
    /**
     * portacom is only the part after "COM"; "3" opens COM3.
     */
    public MZ_IO(String portacom) {
        port=portacom;
    }
    private void chiamascheda() throws SerialPortException {
        boolean collegata = false;
        try {
            serial = new Seriale();
            miosMethod = new MIOSUSB_method(serial);
            collegata = serial.connect("COM" +port );
            
        } catch (SerialPortException ex) {
            // Errors during connect are logged and leave collegata false, so they surface as the
            // exception thrown below.
            Logger.getLogger(MZ_IO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(MZ_IO.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A failed handshake ends the read or write here.
        if (!collegata) {
            throw new SerialPortException("COM" + port, "chiamascheda", "MIOS NOT FOUND");
        }
    }
    
    
    public void write(int pin,int onoff) throws SerialPortException, InterruptedException {
        
        chiamascheda();
        try {
        // The output is set first and helo is sent after it. finally closes the port even if
        // either step throws.
        miosMethod.attivaUscita(pin, onoff);
                miosMethod.hello();
        } finally {
                serial.disconnect();
        }
       
    }
    
    public int read(int pin) throws SerialPortException, InterruptedException {
        
        chiamascheda();
        int lettura;
        try {
        lettura = miosMethod.leggiIngresso(pin);
                miosMethod.hello();
        } finally {
                serial.disconnect();
        }
                // The value is returned only after the finally block has closed the port.
                return lettura;
    }
}
