/*
 * Stand-in for javax.comm's CommPortIdentifier: no registry serves a javax.comm jar, so this holds
 * only what MioSUSBauto calls. It lists ports through jssc: the files of the working directory
 * named COM followed by digits that open as serial ports, each named by its file name ("COM17"),
 * the form in which Seriale opens it again.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import jssc.SerialPortList;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;

    private final String name;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    public static Enumeration getPortIdentifiers() {
        Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
        String dir = System.getProperty("user.dir") + File.separator;
        for (String path : SerialPortList.getPortNames(dir, Pattern.compile("COM[0-9]+"))) {
            ports.add(new CommPortIdentifier(new File(path).getName()));
        }
        return ports.elements();
    }

    public String getName() {
        return name;
    }

    /**
     * Every port reports PORT_SERIAL here, unlike javax.comm, where a parallel port reports
     * PORT_PARALLEL.
     */
    public int getPortType() {
        return PORT_SERIAL;
    }
}
