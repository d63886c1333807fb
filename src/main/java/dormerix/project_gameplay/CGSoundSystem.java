/*
 * Static sound and vibration facade. Vibrate forwards to Application.vibrate, and PlayMusic hands
 * the name to the sound engine's startMID.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.system.Application;

public class CGSoundSystem {

    public static void Init() {
    }

    public static void Destroy() {
    }

    public static void Play(String szName) {
    }

    public static void PlayLooped(String szName) {
    }

    public static void StopAll() {
    }

    public static void Vibrate(int nMiliseconds) {
        Application.vibrate(nMiliseconds);
    }

    public static void ForceVibrate(int nMiliseconds) {
    }

    public static void PlayMusic(String string) {

        // The name is passed unchanged to the sound engine.
        ApplicationData.soundEngine.startMID(string);

        return;
    }

}
