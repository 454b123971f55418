package symantec.tools.javac;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

import com.sun.source.util.JavacTask;
import com.sun.source.util.TaskEvent;
import com.sun.source.util.TaskListener;

/**
 * The Java compiler as the IDE calls it: the command line arguments of
 * javac, the compile done by the JDK compiler (javax.tools). Errors and
 * warnings go to the output stream's ErrorConsumer, other text to the
 * stream; a JavaIDDE stream also hears of each class file written.
 */
public class Main implements DiagnosticListener {
	OutputStream out;
	String program;
	PrintWriter text;						// compiler text to out
	Hashtable errors = new Hashtable();		// file -> ErrorMessage chain

	public Main(OutputStream out, String program) {
		this.out = out;
		this.program = program;
	}

	/**
	 * Compiles; options are those of javac (-O and -depend of JDK 1.1 are
	 * dropped), files end in ".java". True if the compile succeeded.
	 */
	public synchronized boolean compile(String argv[]) {
		// A new writer is made for each compile, on the same stream.
		text = new PrintWriter(new OutputStreamWriter(out));
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac == null) {
			text.println(program + ": no Java compiler in this runtime");
			text.flush();
			return false;
		}
		Vector options = new Vector();
		Vector files = new Vector();
		for (int i = 0; i < argv.length; i++) {
			// Null and empty arguments are skipped as well.
			if (argv[i] == null || argv[i].length() == 0 || argv[i].equals("-O") || argv[i].equals("-depend"))
				continue;
			// Any argument ending in .java counts as a file, even one that follows an option
			// taking a value.
			if (argv[i].endsWith(".java"))
				files.addElement(argv[i]);
			else
				options.addElement(argv[i]);
		}
		// Duplicates are filtered within one compile only.
		errors.clear();
		boolean ok;
		try {
			// This object also receives the file manager's diagnostics.
			final StandardJavaFileManager fm = javac.getStandardFileManager(this, null, null);
			final JavacTask task = (JavacTask)javac.getTask(text, fm, this, options, null,
										fm.getJavaFileObjectsFromStrings(files));
			task.addTaskListener(new TaskListener() {
				public void started(TaskEvent e) {
				}
				public void finished(TaskEvent e) {
					// Only generated class files are reported, and only to a JavaIDDE stream.
					if (e.getKind() != TaskEvent.Kind.GENERATE || !(out instanceof JavaIDDE))
						return;
					try {
						TypeElement t = e.getTypeElement();
						// The output file is asked of the file manager again, by binary name, e.g.
						// a.B$C for a nested class.
						JavaFileObject target = fm.getJavaFileForOutput(StandardLocation.CLASS_OUTPUT,
							task.getElements().getBinaryName(t).toString(), JavaFileObject.Kind.CLASS,
							e.getSourceFile());
						((JavaIDDE)out).reportTarget(target.getName());
					} catch (Exception ex) {
					}
				}
			});
			ok = task.call().booleanValue();
			fm.close();
		} catch (Exception e) {
			text.println(program + ": " + e.getMessage());
			ok = false;
		}
		text.flush();
		return ok;
	}

	/**
	 * Errors and warnings go to the ErrorConsumer, once per file, line and
	 * message; notes are printed.
	 */
	public void report(Diagnostic d) {
		String msg = d.getMessage(Locale.getDefault());
		// Notes, and every diagnostic when the stream is no ErrorConsumer, are printed as text.
		if (d.getKind() == Diagnostic.Kind.NOTE || !(out instanceof ErrorConsumer)) {
			text.println(msg);
			return;
		}
		// A diagnostic with no file is filed under the program name.
		String file = (d.getSource() == null) ? program : ((JavaFileObject)d.getSource()).getName();
		int line = (int)Math.max(d.getLineNumber(), 0);
		ErrorMessage first = (ErrorMessage)errors.get(file);
		// The same line and message already reported for this file is dropped.
		for (ErrorMessage m = first; m != null; m = m.next)
			if (m.where == line && m.message.equals(msg))
				return;
		ErrorMessage m = new ErrorMessage(line, msg);
		// The new message goes to the head of the file's chain.
		m.next = first;
		errors.put(file, m);

		// The first line is the message and the rest the detail; with no newline the detail is
		// empty.
		int nl = msg.indexOf('\n');
		((ErrorConsumer)out).pushError(file, line, (int)Math.max(d.getColumnNumber(), 0), d.getCode(),
			(nl < 0) ? msg : msg.substring(0, nl), (nl < 0) ? "" : msg.substring(nl + 1));
	}
}
