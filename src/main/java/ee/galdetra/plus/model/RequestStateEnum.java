/*
 * Request stages, in declared order from sending to finished, plus UNKNOWN.
 */
package ee.galdetra.plus.model;

public enum RequestStateEnum {
    SEND_REQUEST,
    IN_REQUEST,
    IS_READY,
    DELIVERED,
    FINISHED,
    UNKNOWN,
}
