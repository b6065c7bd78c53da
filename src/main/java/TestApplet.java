/*
 * Writes files and creates folders on the local disk under a caller-given base directory, running
 * each operation inside AccessController.doPrivileged. Every operation returns a hand-built JSON
 * string instead of throwing. Paths are checked with isInside so that a name cannot reach outside
 * its base.
 */
import java.applet.Applet;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class TestApplet extends Applet {

	

	@Override
	public void init() {
	}
	
	/**
	 * Both sides are made canonical, so ".." and symlinks are resolved first; Path.startsWith
	 * compares whole name elements, so "/a/bc" does not count as inside "/a/b".
	 */
	private static boolean isInside(String base, File file) throws IOException {
		return file.getCanonicalFile().toPath().startsWith(new File(base).getCanonicalFile().toPath());
	}
	
	private static String escape(String text) {
		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
		// doubled; a null message becomes "null".
		return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public boolean fileExists(final File f) {
		// True only for an existing directory; a plain file returns false.
		return f.exists() && f.isDirectory();
	}
	
	public Object isBaseValid(final String path) {
	    return AccessController.doPrivileged(new PrivilegedAction() {
	        public Object run() {
	            File base = new File(path);
	            return base.exists();
	        }
	    });
	}
	
	public boolean pathExists(final String path) {
	    // isBaseValid returns a boxed Boolean, so equals(true) compares it with an autoboxed true.
	    return isBaseValid(path).equals(true);
	}
	
	public Object createFiles(final String dir, final String name, final String content) {
		return AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				OutputStream outputStream = null;
	            String response = "{";
	            try {
	                File file = new File(dir + "/" + name);
	                // A name such as "../x" resolves outside dir and goes to the outer catch as an
	                // error.
	                if (!isInside(dir, file)) throw new IOException("invalid name: " + name);
	                file.createNewFile();
	                try {
	                    outputStream = new FileOutputStream(file);
	                    // getBytes uses the platform default charset; FileOutputStream replaces
	                    // any earlier content.
	                    byte[] bytes = content.getBytes();
	                    outputStream.write(bytes, 0, bytes.length);
	                    response += "\"success\":true";
	                }catch (IOException e) {
	                	response += "\"error\": \"" +  escape(e.getMessage()) + "\"";
	                    System.err.println("Error writing " + " the file : ");
	                    e.printStackTrace();
	                } finally {
	                	if (outputStream != null){
	                		try {
	                			outputStream.close();
	                		}catch (IOException e) {
	                			e.printStackTrace();
	                		}
	                	}
	                }
	
	            } catch (Exception e) {
	            	response += "\"error\": \"" + escape(e.getMessage()) + "\"";
	            }
	            response += "}";
	            return response;
			}
		});
	}
	
	public Object createFolders(final String basePath, final String[] folders) {
			Object rtn = AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				Object response = "{";	
				if(isBaseValid(basePath).equals(true)){
					// Keys are array indexes; ["a","b/c"] with no "b" gives {"0":true,"1":false},
					// since mkdir creates no parents.
					for(int x=0; x<folders.length; x++){
						String result="false";
						try {
							String folder = folders[x];
							File theDir = new File(basePath +"/"+ folder);
							if (!isInside(basePath, theDir)) throw new SecurityException("invalid folder: " + folder);
							// result stays "false" when the check or mkdir throws.
							result = String.valueOf(theDir.mkdir());
						}catch(SecurityException | IOException se) {
				            System.out.println(se);
						}
						response += "\""+x+"\":"+result;
						if(x!= folders.length-1){
							response += ",";
						}
						
					}
				}else{
					response += "\"error\":\"invalid path: "+escape(basePath)+"!\"";
				}
				response += "}";
				return response;
			}
		});
		System.out.println(rtn);
	    return rtn;
	}
}
