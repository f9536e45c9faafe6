/*
 * Runs AppInitializer's startup on an AsyncTask: doInBackground calls runInitTasks on a worker
 * thread, and onPostExecute, on the main thread, calls silenceUpdate before setting initialized
 * and notifying the listener.
 */
package unnamed;

import android.os.AsyncTask;

class InitTask extends AsyncTask<Void, Void, Void> {
    final AppInitializer manager;

    InitTask(AppInitializer appInitializer) {
        manager = appInitializer;
    }

    protected Void runInBackground(Void[] voids) {
        manager.runInitTasks();
        return null;
    }

    protected void onInitFinished(Void result) {
        manager.silenceUpdate();
        manager.initialized = true;
        if (manager.listener != null) {
            manager.listener.onInitialized();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onInitFinished(result);
    }
}
