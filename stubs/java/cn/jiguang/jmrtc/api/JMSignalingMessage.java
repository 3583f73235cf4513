// Stand-in for JMRTC (not served by the Maven registry): holder of the call media type.
package cn.jiguang.jmrtc.api;

public class JMSignalingMessage {

    public enum MediaType {
        AUDIO(1), VIDEO(2);

        private final int code;

        MediaType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        static MediaType of(int code) {
            return code == AUDIO.code ? AUDIO : VIDEO;
        }
    }
}
