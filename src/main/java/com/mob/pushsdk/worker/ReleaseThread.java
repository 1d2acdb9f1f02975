/*
 * Runs Manager.runTask for the task's manager, with a null second argument, on a new thread.
 */
package com.mob.pushsdk.worker;

class ReleaseThread extends Thread {
	final Task task;

	ReleaseThread(Task task) {
		this.task = task;
	}

	@Override
	public void run() {
		Manager.runTask(task.manager, null);
	}

}
