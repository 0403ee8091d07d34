/*
 * Describes one Bluetooth pinpad: identity and capability fields that can be stored, plus the
 * socket and stream handles used while it is connected. Instances are matched by MAC address and
 * ordered by their last-connection timestamp string, and the transient modifier keeps the
 * connection handles out of Java serialization.
 */
package stone.utils;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothSocket;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;

import stone.application.enums.Acquirer;

/**
 * Implements Comparable so pinpad lists can be sorted by last connection time.
 */
public class PinpadObject extends BluetoothClass.Device implements Comparable<PinpadObject> {


    private Integer id;
    private String name;
    private String mac_address;
    private boolean print_support;
    /**
     * Contactless support starts false and changes only through setCtlsSupport; the other flags
     * also default to false and numeric primitives to 0.
     */
    private boolean ctlsSupport = false;
    private String timeToConnect;
    private String manufacter;
    private String serialNumber;
    private int majorDevice;
    /**
     * Kept as text; getLastConnectionAsDate parses it on demand and compareTo compares it as a
     * string.
     */
    private String lastConnectionAt;
    private Acquirer pinpadAcquirer;
    private String simpleName;
    private String specificationVersion;
    private String applicationVersion;

    /**
     * Transient, so the live socket, streams and readers are not written when the object is
     * serialized; after deserialization they are null until set again.
     */
    private transient BluetoothSocket bluetoothSocket;
    private transient InputStream inputStream;
    private transient OutputStream outPutStream;
    private transient BufferedReader bufferedReader;
    private transient InputStreamReader inputStreamReader;


    /**
     * Sets only the name, MAC address and print flag; id stays null and every other field keeps
     * its default until its setter is called.
     */
    public PinpadObject(String name, String mac_address, boolean print_support) {
        this.name = name;
        this.mac_address = mac_address;
        this.print_support = print_support;
    }

    public PinpadObject() {

    }

    public String getLastConnectionAt() {
        return lastConnectionAt;
    }

    public void setLastConnectionAt(String lastConnectionAt) {
        this.lastConnectionAt = lastConnectionAt;
    }

    /**
     * Parses with the default DateUtils format; on a ParseException the stack trace is printed and
     * null is returned, so callers must handle a null date.
     */
    public Date getLastConnectionAsDate() {
        try {
            return new DateUtils().fromDate(lastConnectionAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public void setSpecificationVersion(String specificationVersion) {
        this.specificationVersion = specificationVersion;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String version) {
        this.applicationVersion = version;
    }


    public String getManufacter() {
        return manufacter;
    }

    public void setManufacter(String manufacter) {
        this.manufacter = manufacter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return mac_address;
    }

    /**
     * Pairs with getMacAddress despite the different name; the MAC set here is the value equals
     * compares.
     */
    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public boolean isPrintSupport() {
        return print_support;
    }

    public void setPrintSupport(boolean print_support) {
        this.print_support = print_support;
    }

    public boolean isCtlsSupport() {
        return ctlsSupport;
    }

    public void setCtlsSupport(boolean ctlsSupport) {
        this.ctlsSupport = ctlsSupport;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTimeToConnect() {
        return timeToConnect;
    }

    public void setTimeToConnect(String timeToConnect) {
        this.timeToConnect = timeToConnect;
    }

    public int getMajorDevice() {
        return majorDevice;
    }

    public void setMajorDevice(int majorDevice) {
        this.majorDevice = majorDevice;
    }

    public InputStreamReader getInputStreamReader() {
        return inputStreamReader;
    }

    public void setInputStreamReader(InputStreamReader inputStreamReader) {
        this.inputStreamReader = inputStreamReader;
    }

    public BufferedReader getBufferedReader() {
        return bufferedReader;
    }

    public void setBufferedReader(BufferedReader bufferedReader) {
        this.bufferedReader = bufferedReader;
    }

    public OutputStream getOutPutStream() {
        return outPutStream;
    }

    public void setOutPutStream(OutputStream outPutStream) {
        this.outPutStream = outPutStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
    }

    public Acquirer getPinpadAcquirer() {
        return pinpadAcquirer;
    }

    public void setPinpadAcquirer(Acquirer pinpadAcquirer) {
        this.pinpadAcquirer = pinpadAcquirer;
    }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is PinpadObject; code that calls equals(Object), such as List.contains, still compares
     * by identity. This pinpad's MAC is read first, so it must be set.
     */
    public boolean equals(PinpadObject pinpad) {
        return this.getMacAddress().equals(pinpad.getMacAddress());
    }

    @Override
    public int compareTo(PinpadObject another) {
        // A missing timestamp on either side returns 0, so neither pinpad is ranked ahead of the
        // other.
        if(another.getLastConnectionAt() == null || this.getLastConnectionAt() == null)
            return 0;

        // Plain String comparison, not a date comparison: the result follows time order only when
        // the stored format sorts lexically, such as a year-first pattern with zero-padded fields.
        return this.getLastConnectionAt().compareTo(another.getLastConnectionAt());
    }

    @Override
    public String toString() {
        // Includes the transient socket and stream handles, printed with their own toString, so
        // the output shows whether a connection is attached.
        return "PinpadObject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mac_address='" + mac_address + '\'' +
                ", print_support=" + print_support +
                ", ctlsSupport=" + ctlsSupport +
                ", timeToConnect='" + timeToConnect + '\'' +
                ", manufacter='" + manufacter + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", majorDevice=" + majorDevice +
                ", lastConnectionAt='" + lastConnectionAt + '\'' +
                ", pinpadAcquirer=" + pinpadAcquirer +
                ", simpleName='" + simpleName + '\'' +
                ", specificationVersion='" + specificationVersion + '\'' +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", bluetoothSocket=" + bluetoothSocket +
                ", inputStream=" + inputStream +
                ", outPutStream=" + outPutStream +
                ", bufferedReader=" + bufferedReader +
                ", inputStreamReader=" + inputStreamReader +
                '}';
    }
}
