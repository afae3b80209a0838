// The type CameraThread implements and CurrentThreadHolder hands out per thread (an R8-merged marker type); it declares no members.
package unnamed;

public interface ThreadHandler {
}
