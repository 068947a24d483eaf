/*
 * Builds a CuiMessage that uses every interaction part, plus options, and wraps it in a
 * TimelineEvent. The event is turned into bytes, parsed back, and compared with the original. The
 * interaction has two buttons (one clicked at time 42), a selected option and a required e-mail
 * input.
 */
package ai.edward.assistant.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A conversation item survives the way timeline events are stored: as proto bytes and back. */
public class CuiMessageTest {

    @Test
    public void interactionWithButtonsSelectAndInputRoundTripsThroughTimelineEventBytes() throws Exception {
        // The first button leaves clicked and clickedTime at their defaults, while the second sets
        // them. This covers both set and unset fields.
        CuiMessage.Interaction interaction = CuiMessage.Interaction.newBuilder()
                .addButtons(CuiMessage.Interaction.Button.newBuilder().setText("Yes").setAction("next"))
                .addButtons(CuiMessage.Interaction.Button.newBuilder().setText("No").setClicked(true).setClickedTime(42L))
                .addSelects(CuiMessage.Interaction.Select.newBuilder().setText("Tomorrow").setSelected(true))
                .addInputs(CuiMessage.Interaction.Input.newBuilder().setHint("E-mail").setText("a@b.c")
                        .setType(CuiMessage.Interaction.Input.Type.EMAIL).setRequired(true))
                .setHasButtonAnswer(true)
                .build();
        CuiMessage message = CuiMessage.newBuilder()
                .setMsgId("m-1").setMessage("Shall I call back?").setCreatedTime(1000L)
                .setInteraction(interaction)
                .setOptions(CuiMessage.Options.newBuilder().setScenarioName("m-aftercall"))
                .build();
        TimelineEvent event = TimelineEvent.newBuilder().setCuiMessage(message).build();

        // The event goes only through bytes. Any field whose number or type does not match between
        // the writer and the reader shows up as a difference here.
        TimelineEvent read = TimelineEvent.parseFrom(event.toByteArray());

        // The event data is a oneof, so parsing must bring back the CUI_MESSAGE case as well as
        // the fields.
        assertEquals(TimelineEvent.EventDataCase.CUI_MESSAGE, read.getEventDataCase());
        CuiMessage back = read.getCuiMessage();
        // Protobuf equals compares every field, so this one check covers the whole round trip. The
        // checks after it run only if it passes, and they pin single values, such as clickedTime
        // 42 on the second button.
        assertEquals(message, back);
        assertEquals("No", back.getInteraction().getButtons(1).getText());
        assertEquals(42L, back.getInteraction().getButtons(1).getClickedTime());
        assertEquals("Tomorrow", back.getInteraction().getSelects(0).getText());
        assertEquals(CuiMessage.Interaction.Input.Type.EMAIL, back.getInteraction().getInputs(0).getType());
        assertEquals("m-aftercall", back.getOptions().getScenarioName());
    }
}
