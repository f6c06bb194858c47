/*
 * Runs on its own thread during preview: once the player reaches the clip end, it pauses, seeks to
 * just before the track's full length and restarts the player.
 */
package app.audioclip;

class SeekWaiter implements Runnable {

    private final AudioClipFragment fragment;
    final long duration;

    SeekWaiter(AudioClipFragment audioClipFragment,long duration) {
        this.fragment = audioClipFragment;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            // Spins, re-reading clipEnd on each pass, so a range change made during playback still
            // applies.
            while (fragment.getPlayer().getCurrentPosition() < fragment.getClipEnd()) {

            }
            fragment.getPlayer().pause();
            fragment.getPlayer().seekTo((int) duration - 1);
            fragment.getPlayer().start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
