package brariza.framework.core.util;

/**
 * 임의의 UUID를 만든다 (java.util.UUID 버전 4).
 */
public class UUID {

    private UUID() {
    }

    public static java.util.UUID randomUUID() {
        return java.util.UUID.randomUUID();
    }
}
