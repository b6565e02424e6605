/*
 * Mutable bean pairing a file name with a message text; both stay null until their setters run.
 */
package com.welravia.vidconverter;

public class VidPlaySt {
	private String filename;
	private String messageText;
	public VidPlaySt() {
		super();
	}
	public String getFilename() {
		return filename;
	}
	public String getMessageText() {
		return messageText;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

}
