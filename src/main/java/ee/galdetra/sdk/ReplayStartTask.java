package ee.galdetra.sdk;

class ReplayStartTask implements Runnable {
    final ReplayTask owner;

    ReplayStartTask(ReplayTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by ReplayTask; restarts playback through the activity that ReplayTask holds.
        this.owner.activity.startShowingVideo(true);
    }
}
