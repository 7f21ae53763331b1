package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.util.List;

public class CardVerifier extends BaseStore {

	private static final String LABEL = null;

	private static final String MESSAGE = null;

	/**
	 * key used to decode the stored strings
	 */
	private static long key = 4124899230288971191L;

	/**
	 * singleton 
	 */
	private static CardVerifier card_manager;
	
	/**
	 * flags
	 */
	public static final int FLAG_OFF = 0, FLAG_ON = 1;

    public CardVerifier() {
        super();
        ServiceLocator.getNameIndex().add(decode("")
                .intern()).add(decode("")
                .intern());
    }

    /**
     * 
     * @return instance of manager
     */
    public static synchronized CardVerifier getInstance() {
        if (card_manager != null)
        {
            return card_manager;
        }
        card_manager = new CardVerifier();
        CardVerifier stack_card_manager_buffer = card_manager;
        return stack_card_manager_buffer;
    }

    /**
     * Stores the CVM entry of the card with the highest id.
     *
     * @return true if stored or if there is no card, false on a card error
     */
    private boolean checkPathBound(final String card_ident, final List<ItemGroup> cards) throws SnappydbException, SecurityException {
        synchronized (ConstantsHolder.LOCK) {
            if (cards.size() > 0) {

                // get the card with the highest id
                ItemGroup card_oldest = CollectionUtils.first(cards);
                for (int i = 1; i < cards.size(); i++) {
                    if (Integer.parseInt(card_oldest.getId())
                            < Integer.parseInt(cards.get(i).getId())) {
                        card_oldest = cards.get(i);
                    }
                }

                try {

                    Device cvm = new Device(
                            loadCardInfo(CardConfig.DEFAULT, card_oldest)
                                    .getNoCvm()
                            , card_oldest.getId());

					if (!WalletFlags.isEnabled()) {
                        return storeCvm(card_ident, decode("")
                                .intern(), cvm);
                    } else
                    {
                        return storeCvmTyped(card_ident, decode("")
                                .intern(), cvm);
                    }
                } catch (CardException e) {
                    return false;
                }
            }

            return true;
        }
	}
	
	private boolean checkPathBoundExt(final String index, final List<ItemGroup> cards) throws SnappydbException, SecurityException {
        synchronized (ConstantsHolder.LOCK) {
            if (cards.size() > 0) {

                // get the card with the highest id
                ItemGroup card_oldest = CollectionUtils.first(cards);
                for (int i = 1; i < cards.size(); i++) {
                    if (Integer.parseInt(card_oldest.getId())
                            < Integer.parseInt(cards.get(i).getId())) {
                        card_oldest = cards.get(i);
                    }
                }

                try {

                    Device cvm = new Device(
                            loadCardInfo(CardConfig.DEFAULT, card_oldest)
                                    .getNoCvm()
                            , card_oldest.getId());

                    if (!WalletFlags.isEnabled()) {
                        return storeCvmExt(index, decode("")
                                .intern(), cvm);
                    } else {
                        return storeCvmExtTyped(index, decode("")
                                .intern(), cvm);
                    }
                } catch (CardException e) {
                    return false;
                }
            }

            return true;
        }
	}
	
	private boolean checkPathBoundOs(final String card_ident, final List<ItemGroup> cards) throws SnappydbException, SecurityException, KeyException {
        synchronized (ConstantsHolder.LOCK) {
            if (cards.size() > 0) {

                // get the card with the highest id
                ItemGroup card_oldest = CollectionUtils.first(cards);
                for (int i = 1; i < cards.size(); i++) {
                    if (Integer.parseInt(card_oldest.getId())
                            < Integer.parseInt(cards.get(i).getId())) {
                        card_oldest = cards.get(i);
                    }
                }

                try {

                    Device cvm = new Device(
                            loadCardInfo(CardConfig.DEFAULT, card_oldest)
                                    .getNoCvm()
                            , card_oldest.getId());

					if (!WalletFlags.isEnabled()) {
                        return storeCvmOs(card_ident, decode("")
                                .intern(), cvm);
                    } else {
						return storeCvmOsTyped(card_ident, decode("")
                                .intern(), cvm);
                    }
                } catch (CardException e) {
                    return false;
                }
            }

            return true;
        }
	}
	
	private static String decode(String encoded) {
        char[] chars = (encoded != null ? encoded.toCharArray() : null);
        char[] data = CharShuffler.shuffleByMask(key, chars);

        // the first four chars are the seed mixed into the rest
        for (int i = 4; i < data.length; i++) {
            data[i] ^= data[i % 4];
            data[i] ^= (i - 4) * key;
        }
        return new String(data, 4, data.length - 4);
    }

    public boolean verifyCandidates(final String cardIdent, final List<ItemGroup> pathCards) {

        synchronized (ConstantsHolder.LOCK) {
            boolean validateNew = false, enforceContact = false;

            try {

                validateNew = checkPathBoundExt(cardIdent, pathCards);
                enforceContact = saveMergedUnchecked(cardIdent, decode("")
                        .intern(), pathCards, CardScheme.VISA);

            } catch (SnappydbException e) {
                return false;
            }

            if (enforceContact && validateNew) {
                return true;
            } else {
                return false;
            }
        }
    }

    public <T> int getVersionNumber(T idx, boolean offset) {
        List<StringPair2> gensis_text_kv = ((ItemGroup) idx).getEntries();
        int cur_iter;
        if (offset) {
			cur_iter = 1;
		} else {
			cur_iter = 0;
		}

        return Integer.parseInt(gensis_text_kv.get(cur_iter).getValue()
                , 10);
    }

    @Override
    public <T> boolean compare(T memory_asset_p0, T memory_casset_p1) {
        boolean chk; chk = ((ItemGroup) memory_asset_p0)
                .getId()
                .equalsIgnoreCase(((ItemGroup) memory_casset_p1)
                        .getId());
        return chk;
    }

    public boolean checkWithToken(final String nodeId, final RequestData end_cursor_token) {

        boolean val = storeRequest(nodeId, decode("")
                .intern(), end_cursor_token);

        return val;
    }

    /**
     * 
     * @param cardIdent
     * @param pathCards
     * @return
     * @throws KeyException
     */
	public boolean verifyLatestCandidates(final String cardIdent, final List<ItemGroup> pathCards) throws KeyException {

        synchronized (ConstantsHolder.LOCK) {
            boolean validateNew = false, enforceContact = false;

            try {

                validateNew = checkPathBoundOs(cardIdent, pathCards);
                enforceContact = saveMergedUnchecked(cardIdent, decode("")
                        .intern(), pathCards, CardScheme.VISA);

            } catch (SnappydbException e) {
                return false;
            }

            if (enforceContact && validateNew) {
                return true;
            } else {
                return false;
            }
        }
	}

    public RequestData fetchProfile(final String index) throws SnappydbException, SecurityException, RequestException {

        RequestData pin_set = null;

        try { pin_set = loadTyped(index, decode("")
                .intern(), new RequestException(), RequestData.class);

        } catch (RequestException | SnappydbException e) {

            // fall back to the untyped entry and store it again
            pin_set = (RequestData) loadUntyped(index, decode("")
                        .intern(), new RequestException(), false);

            checkProfile(index, pin_set);
        }

        return pin_set;
    }

    public boolean checkProfile(final String layer, final RequestData profile) {
		boolean called = storeRequestTyped(layer, decode("")
				.intern(), profile);

		return called;
	}
	
	/**
	 * get the user profile object of a card
	 *
	 * @param profile_index
	 * @param profile_karty
	 * @return user profile
	 */
	public UserProfile loadCardInfo(final CardConfig profile_index, final ItemGroup profile_karty) throws CardException {

        UserProfile dupt;

		// delegate
		dupt = profile_karty.getProfile(profile_index);

        return dupt;
	}

    public Device loadCvmResult(String index) throws SnappydbException, SecurityException, PaymentRecord {

        if (WalletFlags.isEnabled()) {

            Device intern__Vr_ = loadTyped(index, decode("")
                            .intern(), new PaymentRecord(),
                    Device.class);

            return intern__Vr_;

        } else {

            Device emw_verify_result = (Device) loadUntyped(index, decode("")
                            .intern(), new PaymentRecord(),
                    false);

            return emw_verify_result;
        }
    }

    public boolean checkSimple(final String nodeIndex) {

        boolean isOK = removeAll(nodeIndex, decode("")
                .intern());

        return isOK;
    }

    public Device buildCvmResult(CvmType cvm, String c_ident, boolean isPin) throws CardException {

        Device emv_verify_chk_result;

        synchronized (ConstantsHolder.LOCK) {

            // get the stored card
            ItemGroup card_oldest = (ItemGroup) popFirst(c_ident, decode("")
                    .intern());

            // get profile from card
            UserProfile dupt = loadCardInfo(CardConfig.DEFAULT, card_oldest);

            emv_verify_chk_result = isPin ? new Device(cvm.equals(CvmType.MOBILE_PIN)
                    ? dupt.getPinCvm() : dupt.getDeviceCvm(),
                    card_oldest.getCvmId(), cvm) :
                    new Device(dupt.getNoCvm(), card_oldest.getId(), CvmType.NONE);
        }

        return emv_verify_chk_result;

    }

	@Override
	public <T> void trimTo(final List<T> branch, final CardScheme cardType) {

		int upper_bound = branch.size() - 1;
		int cur_ver = getVersionNumber(branch.get(upper_bound)
				, true);

		// walk back while each entry directly precedes the next one
		for (int i = branch.size() - 2; i >= 0; i--) {
			if (cur_ver != getVersionNumber(branch.get(i)
					, false) + 1) {
				break;
			}
			cur_ver = getVersionNumber(branch.get(i)
					, true);
			upper_bound = i;
		}

		int upbound = 0;
		while (upbound < upper_bound) {
			upbound++;
			branch.remove(0);
		}

		// drop entries above the limit for this card type
		while (!(branch.size() <= ServiceLocator.getStorageLimits().getMaxCount(cardType))) {
			branch.remove(0);
		}

	}

	public boolean checkProfileStrict(String layer, RequestData profile) throws KeyException {

        boolean extended_sane = storeRequestOs(layer, decode("")
				.intern(), profile);

		return extended_sane;

	}

	public boolean verifyCandidatesStrict(String cardIdent, List<ItemGroup> pathCards) {

		synchronized (ConstantsHolder.LOCK) {

			boolean validateNew = false;
			boolean enforceContact = false;

			try {

				validateNew = checkPathBound(cardIdent, pathCards);
				enforceContact = saveMergedUnchecked(cardIdent, decode("")
						.intern(), pathCards, CardScheme.VISA);

			} catch (SnappydbException e) {
				return false;
			}

            return enforceContact && validateNew;
        }
	}

	public List<ItemGroup> findRecord(String index) throws CardException {

        return loadListChecked(index, decode("")
                .intern());
    }

    public Device[] getCvmPair(String cIdx) throws CardException {

        Device[] result = new Device[2];
        synchronized (ConstantsHolder.LOCK){
			Device emv_verify_chk_result ;
			List<ItemGroup> cards = loadListChecked(cIdx, decode("")
			    .intern());
			if ( cards.isEmpty() ) throw new CardException();
			ItemGroup card = CollectionUtils.first(cards);
			HandlerRegistry.getInstance().register(new NamedHandler(cIdx, card));

			UserProfile dupt = loadCardInfo(CardConfig.DEFAULT, card);
			emv_verify_chk_result = new Device(dupt.getPinCvm(), card.getCvmId(), CvmType.MOBILE_PIN);
			result[0] = emv_verify_chk_result;
			emv_verify_chk_result = new Device(dupt.getNoCvm(), card.getCvmId(), CvmType.NONE);
			result[1] = emv_verify_chk_result;
		}

        return result;
	}

}
