/*
 * Tracks one file by path and reports, on each poll, whether the file was removed or its
 * modification time changed since the last recorded time, keeping the outcome as a status.
 */
package brariza.framework.core.cache.internal;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import brariza.framework.core.cache.ITimedResource;

public class SingleTimedResource
implements ITimedResource
{
	private static final long serialVersionUID = 1779651549174840693L;
	
	private String url = null;
	private int status = 0;
	private long lastUpdatedTime = -1L;
	
	/**
	 * The baseline time is read at construction; File.lastModified gives 0 for an absent file, so
	 * a missing file starts with a baseline of 0.
	 */
	public SingleTimedResource(String url) {
		this.url = url;
		File file = new File(url);
		this.lastUpdatedTime = file.lastModified();
	}

	public long getLastUpdatedTime() { return this.lastUpdatedTime; }

	/**
	 * Passing the current path again re-reads its modification time as the new baseline; the path
	 * is assigned in either case.
	 */
	public void setUrl(String url) {
		if (this.url.equals(url)) {
			File file = new File(url);
			this.lastUpdatedTime = file.lastModified();
			file = null;
		}

		this.url = url;
	}

	public String getUrl() {
		return this.url; }

	public Iterator getResources() {
		return null; }

	/**
	 * A removed file reports true on every poll for as long as it stays absent; a changed time is
	 * recorded before returning true, so each edit is reported once.
	 */
	public boolean hasBeenUpdated() {
		File file = new File(this.url);

		// file no longer exists
		if (!file.exists()) {
			this.status = RESOURCE_REMOVED;
			return true;
		}

		// file was modified
		if (file.lastModified() != this.lastUpdatedTime) {
			this.lastUpdatedTime = file.lastModified();
			this.status = RESOURCE_UPDATED;
			return true;
		}

		this.status = RESOURCE_NOT_UPDATED;

		return false;
	}

	public boolean isMultiple() {
		return false;
	}

	public static void main(String[] args)
			throws Exception
	{
		// Prints the modification time of a class-path resource and of every copy of a
		// configuration file found on the class path.
		ClassLoader loader = SingleTimedResource.class.getClassLoader();

		URL url = loader.getResource("java/io/File.class");
		String fileName = url.getFile();
		File file = new File(fileName);
		long lastModified = file.lastModified();
		System.out.println(new StringBuffer().append(url.toString()).append(": ").append(lastModified).toString());

		Enumeration resources = loader.getResources("config/component/brariza-channel.xml");

		while (resources.hasMoreElements()) {
			url = (URL)resources.nextElement();
			fileName = url.getFile();
			file = new File(fileName);
			lastModified = file.lastModified();
			System.out.println(new StringBuffer().append(url.toString()).append(": ").append(lastModified).toString());
		}
	}
	public void cleanUp() { }

	public int getStatus() {
		return this.status; }

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean existes() {
		File file = new File(this.url);
		return file.exists();
	}
}
