// Third handler type that ReCaptchaDialog takes; the dialog keeps and calls none of its members.
package unnamed;

public interface CaptchaCallback {
}
