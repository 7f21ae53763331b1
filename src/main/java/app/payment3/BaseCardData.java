/*
 * Produces the response bytes for the command held in AppContext, picking a builder by the parsed
 * instruction byte and updating the session flag through BaseFlow.setSessionState. Instruction -92
 * sets the flag before building, -82 clears it after resetting, and any result that Hasher.parse
 * does not report as a success clears it too.
 */
package app.payment3;

import a.ValueUtils;

public class BaseCardData extends BaseFlow {

	public void setCardLabel(String label, int cardType) {
		EventBus.getByName(label).publish(Envelope.fromCard(ProviderRegistry.getInstance().findByType(cardType)));
	}

	@Override
	public byte[] buildResponse() {
		byte[] bytes;
		if (hasData(AppContext.getCurrentCommand()) && checkStatus(AppContext.getCurrentCommand())) {
			byte instruction = ServiceLocator.getCommandParser().getInstruction(AppContext.getCurrentCommand());
			if (instruction != -92) {
				if (instruction != -88) {
					if (instruction != -82) {
						if (instruction != -36) {
							if (instruction != -78) {
								// Unmatched instructions, like commands failing hasData or
								// checkStatus, get the same fixed two-byte value built from 27904.
								bytes = ValueUtils.shortToBytes((short) 27904);
							} else {
								bytes = getAltCommandBytes();
							}
						} else {
							bytes = fetchResponseBytesAsync();
						}
					} else {
						bytes = resetAndGetBytes();
						BaseFlow.setSessionState(AppContext.getSession(), false);
					}
				} else {
					bytes = getEmptyResponse();
				}
			} else {
				BaseFlow.setSessionState(AppContext.getSession(), true);
				bytes = getCommandBytes();
			}
			if (!Hasher.parse(bytes).isSuccess()) {
				BaseFlow.setSessionState(AppContext.getSession(), false);
			}
		} else {
			bytes = ValueUtils.shortToBytes((short) 27904);
		}
		return bytes;
	}
}
