/*
 * Collects the hardware addresses of the network interfaces the JVM enumerates and returns them in
 * enumeration order. Each address is formatted as six colon-separated hex bytes.
 * DevInfo.getMacAddress uses only the first entry.
 */
package utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class macAddress {  
	    // 获取所有网络接口的MAC地址  
	    public static List<String> getAllMac() {  
	    	// Interfaces with no hardware address are skipped. A SocketException ends the scan and
	    	// returns the addresses gathered so far, or an empty list.
	    	List<String> macs = new ArrayList<String>();
	        try {  
	            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();  
	            NetworkInterface networkInterface;  
	            while (enumeration.hasMoreElements()) {  
	                networkInterface = enumeration.nextElement();  
	  
	                if (networkInterface != null) {  
	                    if (networkInterface.getHardwareAddress() != null) {  
	                        byte[] macByte = networkInterface.getHardwareAddress();  
	                        StringBuffer buffer = new StringBuffer();  
	                        if (macByte != null && macByte.length > 1) {  
	                            buffer.append(parseByte(macByte[0])).append(":");
	                            buffer.append(parseByte(macByte[1])).append(":");  
	                            buffer.append(parseByte(macByte[2])).append(":");  
	                            buffer.append(parseByte(macByte[3])).append(":");  
	                            buffer.append(parseByte(macByte[4])).append(":");  
	                            buffer.append(parseByte(macByte[5]));  
	                            macs.add(buffer.toString());
	                        }  
	                    }  
	                } else {  
	                    System.out.println("获取MAC地址发生异常");  
	                }  
	            }  
	        } catch (SocketException e) {  
	            e.printStackTrace();  
	        }  
	        return macs;  
	    }  
	  
	    /**
	     * Shifts negative bytes up by 256 before formatting, so byte -1 becomes ff rather than
	     * ffffffff. No zero padding is added, so byte 10 comes out as a.
	     */
	    private static String parseByte(byte b) {  
	        int i = b;  
	        if (i < 0)  
	            i += 256;  
	        return Integer.toHexString(i);  
	    }  
	}
