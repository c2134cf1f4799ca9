/*
 * Runnable posted by BookmarkDeleteTask that asks the page script updateBookmarkDomNode to delete
 * the node for the task's url and id.
 */
package unnamed;

import org.json.JSONObject;

class BookmarkDeleteDomTask implements Runnable {

	final BookmarkDeleteTask task;

	BookmarkDeleteDomTask(BookmarkDeleteTask task) {
		this.task = task;
	}

	public void run() {
		// The first argument is the literal string "null"; String.valueOf turns a null url into
		// the text null before quoting.
		task.pageActivity.runJavaScript("updateBookmarkDomNode(\""
				+ null + "\"," + JSONObject.quote(String.valueOf(task.url)) + "," + task.id + ",\"delete\")");
	}	
}
