package com.appbrain.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appbrain.b.d_2;
import com.appbrain.b.f_2;
import com.appbrain.b.n;
import com.appbrain.secure.ProtectedPayload;
import com.appbrain.secure.ProtectionMode;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ProtoMessagesTest {
  /** Writes a message the way the messages write their nested ones. */
  private static byte[] write(n message) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    f_2 output = f_2.a(bytes);
    message.a(output);
    output.a();
    return bytes.toByteArray();
  }

  /** Wire bytes made with protobuf-javalite itself, as a server would send them. */
  private interface Fields {
    void writeTo(CodedOutputStream out) throws IOException;
  }

  private static byte[] wire(Fields fields) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.writeTo(out);
    out.flush();
    return bytes.toByteArray();
  }

  private static ProtoRecord record() throws IOException {
    // No builder method adds items, so they come in by parsing and stay through toBuilder.
    byte[] items = wire(out -> {
      out.writeByteArray(48, new byte[] {0, (byte) 0xff, 7});
      out.writeString(48, "second");
    });
    ProtoRecord parsed = (ProtoRecord) ProtoRecord.PARSER.a(items);
    return parsed.toBuilder().setId(42L).setFirstString("first").setMinLevel(-3).setTotalBytes(1L << 40)
        .setPinned("pin").setPrimary(d_2.a("primary")).setEnabled(true).setTimeoutMs(1500L)
        .setRatio(0.75f).setFlagEnabled(true).build();
  }

  @Test
  public void eachMessageTypeWritesAndParsesBackEqual() throws IOException {
    ProtoRecord record = record();
    byte[] recordBytes = write(record);
    ProtoRecord readRecord = (ProtoRecord) ProtoRecord.PARSER.a(recordBytes);
    assertArrayEquals(recordBytes, write(readRecord));
    assertEquals(42L, readRecord.getId());
    assertEquals(-3, readRecord.getMinLevel());
    assertEquals(1L << 40, readRecord.getTotalBytes());
    assertEquals("primary", readRecord.getPrimary().e());
    assertTrue(readRecord.getEnabled() && readRecord.getFlagEnabled());
    assertEquals(1500L, readRecord.getTimeoutMs());
    assertEquals(0.75f, readRecord.getRatio(), 0f);
    assertFalse(readRecord.hasRatioY());
    String written = new String(recordBytes, StandardCharsets.ISO_8859_1);
    assertTrue(written.contains("\u0082\u0003\u0003\u0000\u00ff\u0007\u0082\u0003\u0006second"));

    ProtectedPayload payload = ProtectedPayload.newBuilder().setVersion(3).setData("data")
        .setSalt(d_2.a("salt")).setTimestamp(123456789L).setMode(ProtectionMode.SHARED_KEY)
        .setLevel(7).build();
    byte[] payloadBytes = write(payload);
    ProtectedPayload readPayload = ProtectedPayload.parseFrom(payloadBytes);
    assertArrayEquals(payloadBytes, write(readPayload));
    assertTrue(readPayload.hasMode());
    assertEquals(ProtectionMode.SHARED_KEY, readPayload.getMode());
    assertEquals(3, readPayload.getVersion());
    assertEquals("salt", readPayload.getSalt().e());
    assertEquals(123456789L, readPayload.getTimestamp());

    TrackingEvent event = TrackingEvent.newBuilder().setOptions(record).setName("shown")
        .setTimeMillis(1700000000000L).setMode(TrackingMode.DEPRECATED_SELECT).setStartTime(10L)
        .setEndTime(20L).setTag("tag").setLabel("label").setEnabled(true).setCount(2).build();
    EventEnvelope envelope = EventEnvelope.newBuilder().setRequest(event).setReady(true)
        .setVersion(4).build();
    byte[] envelopeBytes = write(envelope);
    EventEnvelope readEnvelope = EventEnvelope.parseFrom(envelopeBytes);
    assertArrayEquals(envelopeBytes, write(readEnvelope));
    TrackingEvent readEvent = readEnvelope.getRequest();
    assertEquals("shown", readEvent.getName());
    assertEquals(1700000000000L, readEvent.getTimeMillis());
    assertEquals(TrackingMode.DEPRECATED_SELECT, readEvent.getMode());
    assertEquals(20L, readEvent.getEndTime());
    assertEquals("label", readEvent.getLabel());
    assertEquals(2, readEvent.getCount());
    assertEquals(42L, readEvent.getOptions().getId());
    assertTrue(readEnvelope.getReady());
    assertEquals(4, readEnvelope.getVersion());

    TrackingRequest request = TrackingRequest.newBuilder().setCount(5).setName("req").build();
    byte[] requestBytes = write(request);
    TrackingRequest readRequest = (TrackingRequest) TrackingRequest.PARSER.a(requestBytes);
    assertArrayEquals(requestBytes, write(readRequest));
    assertEquals(5, readRequest.getCount());

    // The result lists only arrive from the server: their bytes are made here.
    byte[] first = wire(out -> {
      out.writeString(1, "key");
      out.writeString(2, "value");
      out.writeBool(4, true);
    });
    byte[] second = wire(out -> out.writeString(1, "other"));
    byte[] list = wire(out -> {
      out.writeByteArray(1, first);
      out.writeByteArray(2, second);
      out.writeBool(3, true);
      out.writeBool(4, false);
    });
    byte[] wrapperBytes = wire(out -> out.writeByteArray(1, list));
    ResultWrapper wrapper = ResultWrapper.parseFrom(wrapperBytes);
    assertArrayEquals(wrapperBytes, write(wrapper));
    ResultList result = wrapper.getResult();
    assertEquals(1, result.getItemsCount());
    NamedValue item = (NamedValue) result.getItemsList().get(0);
    assertEquals("key", item.getKey());
    assertEquals("value", item.getValue());
    assertTrue(item.isEnabled());
    assertEquals("other", ((NamedValue) result.getExtrasList().get(0)).getKey());
    assertTrue(result.isFlagged());
    assertTrue(result.hasComplete());

    AppConfig config = AppConfig.newBuilder().setSettings(record)
        .addRequests(TrackingRequest.newBuilder().setCount(1)).setVerbose(true).addEvents(event)
        .build();
    byte[] configBytes = write(config);
    AppConfig readConfig = AppConfig.parseFrom(new ByteArrayInputStream(configBytes));
    assertArrayEquals(configBytes, write(readConfig));
    assertTrue(readConfig.isVerbose());
    assertEquals(42L, readConfig.getSettings().getId());

    AppSettings settings = AppSettings.newBuilder().setSettings(record).addItem("item")
        .addTag("tag").setLabel("label").setTimestamp(99L).setPriority(2).setEnabled(true)
        .build();
    byte[] settingsBytes = write(settings);
    AppSettings readSettings = (AppSettings) AppSettings.PARSER.a(settingsBytes);
    assertArrayEquals(settingsBytes, write(readSettings));
    assertEquals(99L, readSettings.getTimestamp());
    assertEquals(2, readSettings.getPriority());
  }
}
