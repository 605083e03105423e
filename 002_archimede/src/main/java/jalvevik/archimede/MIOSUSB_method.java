/*
 * Wraps a Seriale link with the board's text commands. Each command clears the received text,
 * sends one line, then sleeps 100 ms so the listener thread can collect the reply. leggiIngresso
 * then parses a number out of that reply with token. The Seriale must already be connected,
 * because sendCommand writes only while the port is open.
 */
package jalvevik.archimede;

import java.util.StringTokenizer;

import jssc.SerialPortException;

public class MIOSUSB_method {

    private Seriale serial=null ;

    public MIOSUSB_method(Seriale serial) {
        this.serial = serial;
    }




    /**
     * Parses the last ":"-separated field of a board reply as an integer,
     * stripping the trailing "CMD_OK" marker; returns -1 if it is not a number.
     */
    public int token(String read) {
        StringTokenizer st = new StringTokenizer(read, ":");
        String tok = "";

        // Each pass overwrites tok, so only the last ":"-separated field survives; for "a:b:42"
        // tok ends as "42".
        while (st.hasMoreTokens()) {
            tok = st.nextToken();
            if (tok.contains("CMD_OK")) {
                // Eight characters are cut from the end of any field containing CMD_OK.
                tok = tok.substring(0, tok.length() - 8);
                
            }
        }

        try {
            // An empty or non-numeric field, or any other exception here, yields -1. A reading of
            // -1 therefore looks the same as a failed parse.
            return Integer.parseInt(tok);
        } catch (Exception e) {
            return -1;
        }
    }
    
    public int leggiIngresso(int ingresso) throws SerialPortException, InterruptedException {
        // Clearing first keeps text left from an earlier command out of this reply.
        serial.readcomreset();
        serial.sendCommand("adc_get "+ ingresso);
        // The reply is whatever the listener has appended within this wait. Text arriving later is
        // not parsed.
        Thread.sleep(100);
        
        return this.token(serial.getreadCom());
        
        
    }
    
    public void attivaUscita(int uscita, int valore) throws SerialPortException, InterruptedException {
        serial.readcomreset();
        serial.sendCommand("bit_set "+uscita +" "+valore);
        Thread.sleep(100);
        
        
    }
    
    public void hello() throws SerialPortException, InterruptedException {
        serial.readcomreset();
        serial.sendCommand("helo");
        Thread.sleep(100);
        
        
    }
    
    
}
