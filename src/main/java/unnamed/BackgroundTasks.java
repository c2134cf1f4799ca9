package unnamed;

/**
 * Another name for TaskExecutor.
 */
public class BackgroundTasks {

	public static void execute(Runnable task) {
		TaskExecutor.execute(task);
	}
}
