package app.payment3;

import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import a.ValueUtils;

public class PaymentDataBuilder implements PaymentDataSource {
    private static PaymentDataBuilder instance = null;
    private static char keyPart1 = '\u9ed7';
    private static char keyPart2 = '\uf201';
    private static char keyPart3 = '\u5caa';
    private static char keyPart4 = '\u5406';

    private PaymentDataBuilder() {
    }

    private String buildTransactionJson(CardResponse card) {
        Profile2 profile = card.getCard().getAccount().getTarget().getProfile();
        ByteFrame.MessageWriter transactionWriter = new ByteFrame.MessageWriter();
        for (SecretKeyMaterial item : card.getCard().getAccount().getTarget().getProfile().getItems()) {
            ByteFrame.MessageWriter assetWriter = new ByteFrame.MessageWriter();
            assetWriter.putString(ConstantTable.LABEL, item.getLabel());
            assetWriter.putString(ConstantTable.DETAIL,
                    item.getDetail());
            assetWriter.putString(ConstantTable.RANK, String.format(decryptString("").intern(), item.getRank()));
            assetWriter.putString(ConstantTable.PUBLISHER, profile.getPublisher());
            assetWriter.putString(ConstantTable.DESCRIPTION, profile.getDescription());
            assetWriter.putString(ConstantTable.AUTHOR, profile.getAuthor());
            assetWriter.putString(ConstantTable.SOURCE, profile.getSource());

            transactionWriter.putBytes(ConstantTable.ITEM, assetWriter.toMessage().getView());
        }

        ByteFrame.MessageWriter rootWriter = new ByteFrame.MessageWriter();
        rootWriter.putBytes(ConstantTable.CONTENT, transactionWriter.toMessage().getView());
        String result = rootWriter.toMessage().toString();

        return result;
    }

    private LabeledRecord buildIssuerInfo(CardResponse card) {
        ConfigRecord2 issuerInfo = card.getCard().getAccount().getTarget().getProfile().getFooter();

        LabeledRecord localKeyItem = new LabeledRecord(String.valueOf(3), String.valueOf(2));

        ByteFrame.MessageWriter builder = new ByteFrame.MessageWriter();

        builder.putString(ConstantTable.SETTINGS,
                issuerInfo.getLink().getConfig().getSettings());
        builder.putString(ConstantTable.TOKEN,
                issuerInfo.getLink().getConfig().getToken());
        builder.putString(ConstantTable.KEY,
                issuerInfo.getLink().getConfig().getKey());

        ByteFrame.MessageWriter contentWriter = new ByteFrame.MessageWriter();
        contentWriter.putBytes(ConstantTable.CONFIG, builder.toMessage().getView());

        localKeyItem.setName(contentWriter.toMessage().toString());

        return localKeyItem;
    }

    private List<LabeledRecord> buildRequestParts(CardResponse card) {
        List<LabeledRecord> serverKeyItems = new ArrayList<>();
        serverKeyItems.add(buildAccountInfo(card));
        serverKeyItems.add(buildIssuerInfo(card));

        for (LabeledRecord access : serverKeyItems) {
            try {
                access.decodeData();
            } catch (JSONException e) {
                // a record that fails to decode is kept unchanged
            }
        }

        return serverKeyItems;
    }

    // Decodes a string stored as enciphered character pairs; the first decoded char holds the length.
    private static String decryptString(String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char[] result = new char[chars.length];
        char[] tmp = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            tmp[0] = chars[i];
            tmp[1] = chars[i + 1];
            TeaCipher.decryptPairs(tmp, keyPart4, keyPart1, keyPart3, keyPart2);
            result[i] = tmp[0];
            result[i + 1] = tmp[1];
        }

        int logicalLength = result[0];
        String decrypted = new String(result, 1, logicalLength);

        return decrypted;
    }

    public static PaymentDataBuilder getInstance() {
        if (instance == null) {
            instance = new PaymentDataBuilder();
        }
        return instance;
    }

    private String buildAuthString(CardResponse card) {
        Profile2 profile = card.getCard().getAccount().getTarget().getProfile();
        Account2 theme = profile.getTheme();

        if (ValueUtils.containsNull(new Object[]{theme})) {
            return null;
        }
        if (ValueUtils.containsNull(theme.getSecondary())) {
            return null;
        }
        if (theme.getSecondary().isEmpty()) {
            return null;
        }
        Account account = card.getCard().getAccount();
        String groupPart = account.getGroup().getCode().substring(2, 4).concat(account.getGroup().getName());
        String secondary = profile.getTheme().getSecondary();
        String primary = profile.getTheme().getPrimary();
        String tertiary = profile.getTheme().getTertiary();

        String auth = card.getPrefix() + decryptString("").intern() + groupPart + secondary + primary + tertiary;

        if (auth.length() % 2 != 0) {
            StringBuilder builder = StringHelper.newBuilder(auth);
            return StringHelper.appendInterned(decryptString(""), builder);
        }
        return auth;
    }

    private ECKeyManager createCipher(CardResponse card) throws ProcessingException {
        ECKeyManager cipherHandler;
        if (hasValidSession(card)) {
            try {
                cipherHandler = RsaKeyManager.createWithProvider(
                        Base64Codec.toBytes(decryptString("").intern() + card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getAlias()),
                        Base64Codec.toBytes(card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getToken()),
                        Base64Codec.toBytes(card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getScope()),
                        Security.getProvider(decryptString("").intern()));
            } catch (CipherException cipherException) {
                throw new ProcessingException(cipherException);
            }
        } else {
            cipherHandler = null;
        }

        return cipherHandler;
    }

    private HashMap<String, KeyEntry> buildCardMap(CardResponse card) {
        HashMap<String, KeyEntry> responsePayloadMap = new HashMap<>();
        Profile2 profile = card.getCard().getAccount().getTarget().getProfile();
        List<SecretKeyMaterial> keyParams = card.getCard().getAccount().getTarget().getProfile().getItems();
        ByteFrame.MessageWriter requestInfoWriter = new ByteFrame.MessageWriter();
        requestInfoWriter.putString(ConstantTable.COPYRIGHT, card.getCard().getAccount().getTarget().getProfile().getCopyright());
        requestInfoWriter.putString(ConstantTable.SOURCE, profile.getSource());
        requestInfoWriter.putString(ConstantTable.IDENTIFIER, card.getCard().getAccount().getTarget().getProfile().getIdentifier());

        for (SecretKeyMaterial keyParam : keyParams) {
            // falls back to the account label when the item has no description
            if (!ValueUtils.containsNull(new Object[]{keyParam.getDescriptionText()})
                    && !keyParam.getDescriptionText().isEmpty()) {
                requestInfoWriter.putString(ConstantTable.ITEM_DESCRIPTION, keyParam.getDescriptionText());
            } else {
                requestInfoWriter.putString(ConstantTable.ITEM_DESCRIPTION, card.getCard().getAccount().getLabel());
            }
            ByteFrame.MessageWriter requestInfoWriter2 = new ByteFrame.MessageWriter();
            requestInfoWriter2.putString(ConstantTable.DETAIL, keyParam.getDetail());
            requestInfoWriter2.putString(ConstantTable.SOURCE_LABEL, profile.getSourceLabel());

            requestInfoWriter2.putString(ConstantTable.PATH, card.getCard().getAccount().getPath());

            requestInfoWriter2.putBytes(ConstantTable.CONTENT, requestInfoWriter.toMessage().getView());

            String reqItem = requestInfoWriter2.toMessage().toString();
            responsePayloadMap.put(keyParam.getLabel(), new KeyEntry(keyParam, reqItem));
        }
        return responsePayloadMap;
    }

    private boolean hasValidSession(CardResponse card) {
        boolean missingScope;
        if (card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getScope() == null) {
            missingScope = true;
        } else if (card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getScope().isEmpty()) {
            missingScope = true;
        } else {
            missingScope = false;
        }

        boolean emptyResidenceIds = false;
        String alias = card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getAlias();
        if (alias == null) {
            emptyResidenceIds = true;
        } else if (card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getAlias().isEmpty()) {
            emptyResidenceIds = true;
        } else {
            emptyResidenceIds = false;
        }

        boolean orgId = false;
        if (card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getToken() == null) {
            orgId = true;
        } else if (card.getCard().getAccount().getTarget().getProfile().getFooter().getLink().getConfig().getToken().isEmpty()) {
            orgId = true;
        } else {
            orgId = false;
        }

        if (!missingScope) {
            if (!emptyResidenceIds) {
                if (!orgId) {
                    return true;
                }
            }
        }

        return false;
    }

    private LabeledRecord buildAccountInfo(CardResponse card) {
        ConfigRecord2 issuerInfo = card.getCard().getAccount().getTarget().getProfile().getFooter();

        LabeledRecord localKeyItem = new LabeledRecord(String.valueOf(2), String.valueOf(2));

        ByteFrame.MessageWriter builder = new ByteFrame.MessageWriter();

        builder.putString(ConstantTable.CODE,
                issuerInfo.getLink().getCode());
        builder.putString(ConstantTable.UNIT,
                issuerInfo.getLink().getUnit());
        builder.putString(ConstantTable.STATUS,
                issuerInfo.getLink().getStatusText());
        builder.putString(ConstantTable.FLAG,
                issuerInfo.getLink().getFlag());

        ByteFrame.MessageWriter contentWriter = new ByteFrame.MessageWriter();
        contentWriter.putBytes(ConstantTable.CONFIG, builder.toMessage().getView());

        localKeyItem.setName(contentWriter.toMessage().toString());

        return localKeyItem;
    }

    @Override
    public Bundle2 buildPaymentData(CardResponse card) throws ProcessingException {
        Bundle2 payload = new Bundle2();
        payload.setName(buildTransactionJson(card));
        payload.setEntries(buildCardMap(card));
        payload.setHandler(createCipher(card));
        payload.setItems(buildRequestParts(card));
        payload.setLabel(buildAuthString(card));

        return payload;
    }

    @Override
    public void clearSession(CardResponse card) {
        card.getCard().getAccount().getTarget().getSession().setDescription((String) null);
        card.getCard().getAccount().getTarget().getSession().setLabel((String) null);
    }
}
