package net.duohuo.core.thread;

/**
 * Runs each task on its own thread, so a long task never holds up another.
 */
public class ThreadWorker {

    public static void execute(final Task task) {
        new Thread(() -> {
            task.doInBackground();
            task.transfer(null, Task.TYPE_FINISH);
        }, "ThreadWorker").start();
    }
}
