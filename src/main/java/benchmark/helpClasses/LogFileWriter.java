package benchmark.helpClasses;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Log output of the benchmarks: either standard output alone, or a file in the working directory
 * whose text is also echoed to standard output.
 */
public class LogFileWriter {

	/**
	 * Null when only standard output is written.
	 */
	private final Writer file;

	/**
	 * With no file, echo is always true, so every write reaches at least one target.
	 */
	private final boolean echo;

	/**
	 * Writes to standard output only.
	 */
	public LogFileWriter() {
		this.file = null;
		this.echo = true;
	}

	/**
	 * Writes the named file, relative to the working directory.
	 * 
	 * @param fileName
	 *            the file to write
	 * @param append
	 *            false starts the file anew
	 * @param echo
	 *            true also prints everything to standard output
	 */
	public LogFileWriter(String fileName, boolean append, boolean echo) throws IOException {
		// Buffered: text reaches the file only on flush or close.
		this.file = new BufferedWriter(new FileWriter(fileName, append));
		this.echo = echo;
	}

	/**
	 * An I/O error of the file is thrown unchecked, so callers without a throws clause can log.
	 */
	public void write(String s) {
		if (file != null) {
			try {
				file.write(s);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// When the file write throws, this text is not echoed either.
		if (echo)
			System.out.print(s);
	}

	public void write(double d) {
		write(String.valueOf(d));
	}

	/**
	 * Keeps a float's own digits, which widening to double would lengthen.
	 */
	public void write(float f) {
		write(String.valueOf(f));
	}

	public void writeln() {
		write("\n");
	}

	public void writeln(String s) {
		write(s + "\n");
	}

	public void flush() throws IOException {
		if (file != null)
			file.flush();
		if (echo)
			System.out.flush();
	}

	/**
	 * Closes the file; standard output stays open.
	 */
	public void close() throws IOException {
		// System.out is never closed. With a file, only the file is closed, and the console echo
		// is not flushed here.
		if (file != null)
			file.close();
		else
			System.out.flush();
	}
}
