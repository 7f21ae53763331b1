/*
 * Converts maps whose keys are the decimal strings of ConfigFields ordinals into maps of string
 * values, then adds card and status entries according to the activation flags. Each format method
 * first turns values into strings: it Base64-encodes byte arrays, handles object values itself,
 * and passes every other type to the AppError delegate. It then sends the result through
 * applyEnrichments, which runs putCvmData and then putMpaStatus. Both of those write into the map
 * they are given and return that same map.
 */
package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfoMapper implements Logger3 {
    /**
     * Converts booleans, strings, enums and integers to strings before enrichment.
     */
    private AppError delegate = new AppError();

    private Map<String, String> putCvmData(List<Enum> flags, Map<String, String> tlv) {
        // The key is the ordinal rendered as a string, so reordering the ConfigFields constants
        // changes every key. Card data is added only when a token id is present and CVM_ENABLED is
        // flagged.
        String tokenId = tlv.get(String.valueOf(ConfigFields.TOKEN_ID.ordinal()));
        if (tokenId != null && flags.contains(ActivationFlag.CVM_ENABLED)) {
            try {
                CardInfo2 card = ServiceLocator.getCardStore().readCard(tokenId);
                if (flags.contains(ActivationFlag.CVM_REQUIRED)) {
                    // The request carries the card serial. Its answer is read as ActiveCvms, and
                    // that list's toString is stored under CVM_LIST.
                    ActiveCvms cvms = EventBus.getOrCreateInstance()
                            .dispatchRequest(new PaymentError(card.getSerial()))
                            .valueAs(ActiveCvms.class, new ActiveCvms[]{new ActiveCvms()});
                    tlv.put(String.valueOf(ConfigFields.CVM_LIST.ordinal()), cvms.getActiveCvms().toString());
                }
                tlv.put(String.valueOf(ConfigFields.SERIAL.ordinal()), card.getSerial());
                tlv.put(String.valueOf(ConfigFields.IMAGE_URL.ordinal()), card.getImageUrl());
            } catch (DetailedException e) {
                // Card data is optional; a failed lookup leaves the map as it is.
            }
        }
        return tlv;
    }
    /**
     * CVM data is added before MPA status. If neither flag is set, the map comes back unchanged.
     */
    private Map<String, String> applyEnrichments(List<Enum> flags, Map<String, String> result) {
        return putMpaStatus(flags, putCvmData(flags, result));
    }
    private Map<String, String> putMpaStatus(List<Enum> flags, Map<String, String> tlv) {
        if (flags.contains(ActivationFlag.MPA_STATUS)) {
            // The registry owner's status is stored by its enum constant name.
            MpaStatus status = ServiceLocator.getApplicationRegistry().getOwner().getStatus();
            tlv.put(String.valueOf(ConfigFields.MPA_STATUS.ordinal()), status.name());
        }
        return tlv;
    }

    @Override
    public Map<String, String> formatBytes(List<Enum> flags, Map<String, byte[]> tlv) {
        // Keys are copied unchanged. Each byte array becomes its Base64 text.
        Map<String, String> encodedTlv = new HashMap<>();
        for (Map.Entry<String, byte[]> e : tlv.entrySet()) {
            encodedTlv.put(e.getKey(), Base64Codec.encodeBytes(e.getValue()));
        }
        return applyEnrichments(flags, encodedTlv);
    }
    @Override
    public Map<String, String> formatBooleans(List<Enum> flags, Map<String, Boolean> tlv) {
        return applyEnrichments(flags, delegate.formatBooleans(flags, tlv));
    }
    @Override
    public Map<String, String> formatStrings(List<Enum> flags, Map<String, String> tlv) {
        return applyEnrichments(flags, delegate.formatStrings(flags, tlv));
    }
    @Override
    public Map<String, String> formatEnums(List<Enum> flags, Map<String, Enum> tlv) {
        return applyEnrichments(flags, delegate.formatEnums(flags, tlv));
    }
    @Override
    public Map<String, String> formatObjects(List<Enum> flags, Map<String, Object> tlv) {
        Map<String, String> encodedTlv = new HashMap<>();
        for (Map.Entry<String, Object> e : tlv.entrySet()) {
            // The DC_IDS value must be an ArrayList of CardInfo; any other type throws
            // ClassCastException here. Its dc ids are stored as a list string such as "[a, b]".
            if (e.getKey().equals(String.valueOf(ConfigFields.DC_IDS.ordinal()))) {
                List<String> dcIds = new ArrayList<>();
                for (CardInfo card : (ArrayList<CardInfo>) e.getValue()) {
                    dcIds.add(card.getDcId());
                }
                encodedTlv.put(e.getKey(), dcIds.toString());
            } else {
                // String.valueOf stores a null value as the text "null".
                encodedTlv.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return applyEnrichments(flags, encodedTlv);
    }
    @Override
    public Map<String, String> formatIntegers(List<Enum> flags, Map<String, Integer> tlv) {
        return applyEnrichments(flags, delegate.formatIntegers(flags, tlv));
    }
}
