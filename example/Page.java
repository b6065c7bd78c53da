// Stands in for the web page and its Java plug-in: creates the applet, starts it as the plug-in does,
// makes the one call that the command line names, as the page's script would, and prints the answer.
import java.io.File;
import java.util.Arrays;

public class Page {
	public static void main(String[] args) {
		TestApplet applet = new TestApplet();
		applet.init();
		applet.start();
		Object answer;
		switch (args[0]) {
		case "fileExists": answer = applet.fileExists(new File(args[1])); break;
		case "isBaseValid": answer = applet.isBaseValid(args[1]); break;
		case "pathExists": answer = applet.pathExists(args[1]); break;
		case "createFiles": answer = applet.createFiles(args[1], args[2], args[3]); break;
		case "createFolders": answer = applet.createFolders(args[1], Arrays.copyOfRange(args, 2, args.length)); break;
		default: throw new IllegalArgumentException("no such call: " + args[0]);
		}
		System.out.println(answer);
	}
}
