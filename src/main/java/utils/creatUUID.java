/*
 * Keeps two separately generated random installation ids. id() stores a UUID in a file under
 * Config/tl on external storage; it creates the file on first use and caches the text in sID.
 * getUUID stores its own UUID under the key uuid in the private toplistCache preferences. The two
 * methods never read each other's store.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class creatUUID { 
	    private static final String INSTALLATION = "toplist_configinfomation";  
	    private static String sID = "";  
	    static String uuid="";
	    /**
	     * Any failure during the file work is swallowed and leaves sID at its initial value. That
	     * call returns that value, and a later call tries the file again.
	     */
	    public synchronized static String id() {  
	        if (sID == "") {  
	            try {  
	                File dir = new File(Environment.getExternalStorageDirectory() + File.separator+ "Config" + File.separator + "tl");
	                if (!dir.exists() || !dir.isDirectory()) {  
	                    dir.mkdirs();  
	                }  
	                File installation = new File(Environment.getExternalStorageDirectory() + File.separator+ "Config" + File.separator + "tl"+File.separator, INSTALLATION);  
	                if (!installation.exists()) {  
	                    writeInstallationFile(installation);  
	                }  
	                sID = readInstallationFile(installation);  
	            } catch (Throwable e) {  
	            	  
	            }  
	        }  
	        return sID;  
	    }  
	  
	    /**
	     * Reads the whole file into one string using the platform default charset. The int cast on
	     * the length is well above the 36 bytes a UUID takes.
	     */
	    private static String readInstallationFile(File installation) throws IOException {  
	        RandomAccessFile f = new RandomAccessFile(installation, "r");  
	        byte[] bytes = new byte[(int) f.length()];  
	        f.readFully(bytes);  
	        f.close();  
	        return new String(bytes);  
	    }  
	  
	    /**
	     * Writes a fresh random UUID as text, for example 123e4567-e89b-12d3-a456-426614174000: 36
	     * characters with no newline.
	     */
	    private static void writeInstallationFile(File installation) throws IOException {  
	        FileOutputStream out = new FileOutputStream(installation);  
	        String id = UUID.randomUUID().toString();  
	        out.write(id.getBytes());  
	        out.close();  
	    }  
	    /**
	     * Loads the stored uuid. When isEmpty reports it missing, it generates a new one and saves
	     * it with apply, which writes asynchronously. The return value comes from the static
	     * field, not from the pending write.
	     */
	    public static String getUUID(Context context){  
	    	SharedPreferences sp=getSysShare(context, "toplistCache");
			if(sp!=null)
			{
				uuid=sp.getString("uuid", "");
			}
			if(isEmpty(uuid))
			{
				uuid=UUID.randomUUID().toString();
				saveSysMap(context,"toplistCache","uuid",uuid);
				
			}
			return uuid;	
			
			
			
	    }  
	    
	    
	    private static void saveSysMap(Context context,String fileName,String key,String value)
		{			
			context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key,value).apply();//编辑（可写的）
		}		
	    private static SharedPreferences getSysShare(Context context,String fileName)
		{
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		private static boolean isEmpty(String string)		 
		{		 
		    if(string=="")			 
			{				 
				return true;			 
			}				 
			else				 
			{				 
				return false;			 
			} 
		}
}
