package com.sytenex.apiclient.thread;

import android.os.AsyncTask;

import com.sytenex.apiclient.utils.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class TaskQueue {

	private final String ME = "TaskQueue";
	private volatile boolean running;
	private Runnable internalRunnable;
	private LinkedList<AsyncTask<String, Void, List<?>>> tasks = new LinkedList<AsyncTask<String,Void,List<?>>>();
	private LinkedList<String> xmlUrls = new LinkedList<String>();
	private AsyncTask<String, Void, List<?>> task;
	private volatile Thread thread;

	public static TaskQueue sharedInstance;
	
	public TaskQueue() {
		internalRunnable = new InternalRunnable();
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized TaskQueue getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new TaskQueue();
		}
		return sharedInstance;
	}

	public void start() {
		if (!this.running) {
			this.thread = new Thread(this.internalRunnable);
			// As a daemon, the worker does not keep the process alive.
			this.thread.setDaemon(true);
			this.running = true;
			this.thread.start();
		}
	}

	/// cancels all queued tasks
	public void cancelTasks() {
		if (running) {
			if (task != null) {
				task.cancel(true);
			}
			// Each task removal is paired with a URL removal to keep both lists aligned.
			synchronized (this.tasks) {
			while (!tasks.isEmpty()) {
				AsyncTask<String, Void, List<?>> t = getNextTask();
				getNextXmlUrl();
				t.cancel(true);
				Log.d(ME,"Cancelada tarea ");
			}		
			}
		}
	}

	/// stops the Thread
	public void stop() {
		// A worker blocked in wait is woken, so it ends now.
		synchronized (this.tasks) {
			this.running = false;
			this.tasks.notifyAll();
		}
	}

	/// add a task to the list
	public void addTask(AsyncTask<String, Void, List<?>> task, String xmlUrl) {
		Log.d(ME,"addTask");
		
		synchronized (this.tasks) {
			// Tasks and URLs are appended together, so equal positions belong together.
			this.tasks.addLast(task);
			this.xmlUrls.addLast(xmlUrl);
			this.tasks.notify();
		}
	}


	/// retrieves the next task
	private AsyncTask<String, Void, List<?>> getNextTask() {
		Log.d(ME,"getNextTask");
		AsyncTask<String, Void, List<?>> ret = null;
		synchronized (this.tasks) {
			if (this.tasks.isEmpty()) {
				// wait until additional elements are available
				try {
					this.tasks.wait();
				}
				catch (InterruptedException ie) {
					Log.e(ME, "Task interrupted");
					this.stop();
				}
			}

			try {
				// After a wake that leaves the list empty, removeFirst throws and null is
				// returned.
				ret = this.tasks.removeFirst();
			} 
			catch (NoSuchElementException e) {
				Log.e(ME, "No Element");
				ret = null;

			}
		}
		return ret;
	}


	/// returns the next xml url out of the list
	private String getNextXmlUrl() {
		String ret = null;
		try {
			ret = this.xmlUrls.removeFirst();
		} 
		catch (NoSuchElementException e) {
			Log.e(ME, "No Element");
			ret = null;

		}
		return ret;
	}

	/// internal run loop
	/// will be running on a own thread
	private void internalRun() {
		// A worker that stop() and start() replaced leaves the loop; until then it takes a task
		// and its URL together, as the new one does.
		while (this.running && this.thread == Thread.currentThread()) {

			AsyncTask<String, Void, List<?>> task;
			String xmlUrl;
			synchronized (this.tasks) {
				task = this.task = this.getNextTask();
				xmlUrl = task != null ? this.getNextXmlUrl() : null;
			}
			// A pair with a missing task or URL is skipped.
			if ((task != null) && (xmlUrl != null)) {
				try {
					task.execute(xmlUrl);
					Thread.yield();
				}
				catch (Throwable t) {
					Log.e(ME, "Task threw an exception");
				}
			}
		}
	}

	/// internal runnable class
	private class InternalRunnable implements Runnable {
		@Override
		public void run(){
			TaskQueue.this.internalRun();
		}
	}
}
