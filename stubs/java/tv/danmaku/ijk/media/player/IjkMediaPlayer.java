// Plain stand-in for ijkplayer's IjkMediaPlayer (a native library that no registry serves). The
// app plays through the platform's VideoView, so there is nothing to load or profile.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
