package com.ralvebex.qutuitui.manager.data;

/**
 * The fixed choices of the send-packet form, as {text, value} pairs; the first is the default.
 */
public class LocalData {

    public enum DataType {
        PACKET_SCOPE(new String[][]{{"附近1公里", "0"}, {"本区", "1"}, {"本市", "2"}, {"本省", "3"}, {"全国", "4"}}),
        PACKET_TYPE(new String[][]{{"拼手气红包", "1"}});

        final String[][] entries;

        DataType(String[][] entries) {
            this.entries = entries;
        }
    }
}
