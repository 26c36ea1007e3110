package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Special implementation of the {@link InputStream} class that provides
 * a notification of the end of the stream.  After the end of the stream 
 * has been reached, this class will automatically close the underlying
 * stream.  All allocated resources are released as soon as the end of the
 * stream is reached, instead of waiting for the user to properly cleanup 
 * this stream.
 */
final class NotifyingInputStream extends FilterInputStream {
	
	private EndOfStreamListener listener;
	/**
	 * open: wrapped stream not yet released. closed: close() called by the user.
	 */
	private boolean open;
	private boolean closed;

	/**
	 * Constructs a new NotifyingInputStream with the given wrapped stream and
	 * a listener.
	 * @param stream stream to wrap.
	 * @param listener a listener instance to invoke when the end of the wrapped 
	 *        stream has been reached.
	 */
	public NotifyingInputStream(InputStream stream, EndOfStreamListener listener) {
		super(stream);
		this.open = true;
		this.closed = false;
		this.listener = listener;
	}

	/**
	 * Checks for a given result.  If the result read is a -1 then invoke
	 * releaseStream() to release all resources and invoke the onEndOfStream()
	 * method.
	 */
	private void checkEndOfStream(int result) throws IOException {
		if (result == -1) {
			releaseStream();
		}
	}

	/**
	 * Checks for open stream, throws an exception if the stream was closed by the user.
	 */
	private boolean checkOpen() throws IOException {
		// Throws only after an explicit close; after release at end of stream, reads give -1 and
		// available gives 0.
		if (!open && closed) {
			throw new IOException("Attempted read on closed stream.");
		}
		return open;
	}

	/**
	 * Called to release or automatically close the stream, called when the
	 * end of the stream has been reached or explicit request by the user
	 * to close the stream.
	 */
	private void releaseStream() throws IOException {
		// The open guard closes the wrapped stream and notifies the listener at most once, whether
		// end of stream or close() comes first.
		if (open) {
			// The wrapped stream is closed before the listener is told; if close throws, open
			// stays true and a later call retries.
			super.close();
			open = false;
			if (listener != null) {
				listener.onEndOfStream();
			}
		}
	}

	public final int available() throws IOException {
		return checkOpen() ? super.available() : 0;
	}

	/**
	 * Marks the stream as closed, releases all resources and invokes
	 * the onEndOfStream() method.
	 */
	public final void close() throws IOException {
		// Repeated close() calls do nothing.
		if (!closed) {
			closed = true;
			releaseStream();
		}
	}

	public final int read() throws IOException {
		int ch = -1;
		if (checkOpen()) {
			ch = super.read();
			checkEndOfStream(ch);
		}
		return ch;
	}

	public final int read(byte b[]) throws IOException {
		int bytesRead = -1;
		if (checkOpen()) {
			bytesRead = super.read(b);
			checkEndOfStream(bytesRead);
		}
		return bytesRead;
	}

	/**
	 * A zero len returns 0, not -1, so it never triggers release.
	 */
	public final int read(byte b[], int off, int len) throws IOException {
		int bytesRead = -1;
		if (checkOpen()) {
			bytesRead = super.read(b, off, len);
			checkEndOfStream(bytesRead);
		}
		return bytesRead;
	}

}
