/*
 * Owns one jssc serial port and the text received on it. connect opens the port at 38400 baud, 8
 * data bits, 1 stop bit and no parity. It registers a listener, sends helo and waits 100 ms for a
 * reply containing the board's greeting. The inner SerialReader runs on jssc's event thread and
 * appends each received chunk to readCom. Callers clear readCom with readcomreset before a command
 * and read it with getreadCom after a wait. The port field is replaced on every connect.
 */
package jalvevik.archimede;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Seriale {

    private SerialPort port;
    /**
     * Set true by any event other than received data, that is CTS or DSR under the event mask, and
     * reset to false when data arrives.
     */
    public boolean DSR = false;
    /**
     * Written by the listener thread and read by callers; each new chunk is added to the text
     * received since the last readcomreset.
     */
    private volatile String readCom;

    public Seriale() {
        port = null;
        readCom = "";

    }
   


    public boolean connect(String com) throws SerialPortException, InterruptedException {
        // Clearing first means only text received after this helo can pass the greeting check.
        this.readcomreset();
        port = new SerialPort(com);
        try {
            port.openPort();
            port.setParams(SerialPort.BAUDRATE_38400, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            // The mask constants are separate bit flags, so adding them gives the same value as
            // OR-ing them.
            int mask = SerialPort.MASK_RXCHAR + SerialPort.MASK_CTS + SerialPort.MASK_DSR;
            port.setEventsMask(mask);
            port.addEventListener(new SerialReader());
            this.sendHELLO();
            Thread.sleep(100);
            if(readCom.contains("MZ MIOSb")==true){
                return true;
            
            }
            // No greeting within the wait closes the port and falls through to return false.
            port.closePort();
            
        } catch (SerialPortException e) {
            // Any jssc error closes the port if it was opened and also ends in false, so callers
            // see only success or failure.
            if (port.isOpened()) {
                port.closePort();
            }
            
        }
        return false;

    }

    public boolean disconnect() throws SerialPortException {
        // Returns true only when it actually closed an open port. Before any connect, port is null
        // and this returns false.
        if ((port != null) && (port.isOpened())) {
            port.closePort();
            return true;
        }
        return false;

    }

    public String getPortName() {
        return port.getPortName();

    }
    public void sendHELLO() throws SerialPortException {
        String buffer = "helo" + "\r";
        if (port.isOpened()) {
            port.writeString(buffer);
        }

    }

    public void sendCommand(String command) throws SerialPortException {
        String buffer = command + "\r";
        // Writes only while the port is open; otherwise the command is silently dropped.
        if (port.isOpened()) {
            port.writeString(buffer);
        }

    }

    public String getreadCom() {
        return readCom;

    }

    public void readcomreset() {
        readCom = "";

    }
    public String[] getComList() {
        return SerialPortList.getPortNames();
        
    }
    public void closePort() throws SerialPortException {
        if ((port != null) && ((port.isOpened()))) {
            
            port.closePort();
            
        }
        
    }
    

    public class SerialReader implements SerialPortEventListener {

        public void serialEvent(SerialPortEvent events) {
            try {
            // Waiting 80 ms before reading lets more of a reply arrive, so it is usually appended
            // in fewer chunks.
            Thread.sleep(80);
            } catch (InterruptedException ignore) {
}
            if (events.isRXCHAR()) {
                try {
                    byte bufferRead[] = port.readBytes();
                    // The bytes are decoded with the platform default charset.
                    readCom += new String(bufferRead);
                    DSR = false;
                } catch (SerialPortException ex) {
                } catch (NullPointerException ex){
                
            }
            } else {
                DSR = true;
            }
        }
    }
}
