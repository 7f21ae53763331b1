package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.jaegertracing.thriftjava.Batch;
import io.jaegertracing.thriftjava.Span;
import io.jaegertracing.thriftjava.Tag;

import org.apache.thrift.TDeserializer;
import org.jose4j.jwe.ContentEncryptionAlgorithmIdentifiers;
import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.jwe.KeyManagementAlgorithmIdentifiers;
import org.jose4j.jwk.JsonWebKey;
import org.jose4j.jwk.PublicJsonWebKey;
import org.apache.thrift.protocol.TBinaryProtocol;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the wallet's backend (the PAW token gateway, the public and private e-wallet APIs,
 * the virtual card API, the mobile log collector and the payment engine's server), which can't be
 * had. It is written from the app's own calls: the paths, methods and fields of the Retrofit
 * interfaces in gca/caps/ewallet/.../remote/api and of the models they read. It keeps real state
 * while it runs: customers and their cards, alerts, devices, keypads, OTPs, wallets, tokens, the
 * remote purchases (VAD) waiting for the customer's answer (a merchant's request comes in on
 * /stand-in/vad), the spans the app sends and the engine's requests. It listens on the port of the setting
 * {@code backend.url} (default http://127.0.0.1:8089/); the app's base addresses point there.
 * Start it in-process with {@link #ensureStarted()}, or alone with {@link #main(String[])}. Tests read
 * what a device was sent (the OTP) and what the collector received (the spans) over HTTP, so they
 * work the same whether the server runs in their class loader, in another one or in another process.
 */
public final class StandInBackend {

    /** One customer of the bank: the login, the secret payment code and the cards. */
    static final class Customer {
        final String login, code, bankCode, idCustomer, email;
        final List<Map<String, Object>> cards = new ArrayList<>();
        final Map<String, Map<String, Object>> alerts = new ConcurrentHashMap<>();
        /** The remote purchases (VAD) that wait for this customer's answer, or got it, by id. */
        final Map<String, Map<String, Object>> vadTransactions = new ConcurrentHashMap<>();
        /** The P2P transfers that this customer sent, oldest first. */
        final List<Map<String, Object>> transfers = Collections.synchronizedList(new ArrayList<>());
        int failedLogins;
        String walletDevice, walletLogin, password, legalTextVersion, trackingStatus, preferredCard, phone;
        boolean mpin;

        Customer(String login, String code, String bankCode, String idCustomer, String email) {
            this.login = login;
            this.code = code;
            this.bankCode = bankCode;
            this.idCustomer = idCustomer;
            this.email = email;
        }
    }

    /** What one access token stands for: the device, and the customer once logged in. */
    static final class Session {
        final String deviceId;
        final Customer customer;
        String otp;
        int otpSent;
        boolean otpChecked;

        Session(String deviceId, Customer customer) {
            this.deviceId = deviceId;
            this.customer = customer;
        }
    }

    private static StandInBackend running;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    final Map<String, Customer> customers = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<Integer, String> keypads = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger lastKeypadId = new java.util.concurrent.atomic.AtomicInteger();
    final Map<String, String> lastOtps = new ConcurrentHashMap<>();
    final Map<String, String> legalTexts = new ConcurrentHashMap<>();
    final Map<String, String> binBankCodes = new ConcurrentHashMap<>();
    final Map<String, String> encryptionKeys = new ConcurrentHashMap<>();
    final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
    /** Spans received on the mobile log endpoint, each as its operation name and tags. */
    final List<Map<String, String>> spans = Collections.synchronizedList(new ArrayList<>());
    /** The payment engine's requests, each as its path and JSON body. */
    final List<String[]> engineRequests = Collections.synchronizedList(new ArrayList<>());
    private final String currentAppVersion = "8.3.4";
    private final String minimumAppVersion = "8.0.0";

    private final URI base;

    private StandInBackend(URI base, boolean serve) throws IOException {
        this.base = base;
        if (!serve) {
            server = null;
            return;
        }
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the backend on the port of {@code backend.url}, once; when that port already has it
     * (started by another class loader or process), returns a handle on that one. Either way the
     * backend goes back to its seeded state, so that each test starts from the same customers.
     */
    public static synchronized StandInBackend ensureStarted() throws IOException {
        if (running == null) {
            URI uri = URI.create(System.getProperty("backend.url", "http://127.0.0.1:8089/"));
            try {
                running = new StandInBackend(uri, true);
            } catch (BindException e) {
                running = new StandInBackend(uri, false);
            }
        }
        running.get("stand-in/reset");
        return running;
    }

    /** Empties every map and list that holds this backend's state, then seeds it again. */
    private synchronized void reset() throws IllegalAccessException {
        for (java.lang.reflect.Field field : StandInBackend.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object state = field.get(this);
            if (state instanceof Map) {
                ((Map<?, ?>) state).clear();
            } else if (state instanceof Collection) {
                ((Collection<?>) state).clear();
            }
        }
        seed();
    }

    public static void main(String[] args) throws IOException {
        ensureStarted();
        System.out.println("Stand-in backend listening on " + System.getProperty("backend.url", "http://127.0.0.1:8089/"));
    }

    /** The last OTP sent to the device: the stand-in for the SMS that the customer reads. */
    public String lastOtp(String deviceId) throws IOException {
        String otp = new String(get("stand-in/otp?deviceId=" + deviceId), StandardCharsets.UTF_8);
        return otp.isEmpty() ? null : otp;
    }

    /** The spans that the collector received so far, each as its operation name and tags. */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> spans() throws IOException {
        return gson.fromJson(new String(get("stand-in/spans"), StandardCharsets.UTF_8), List.class);
    }

    /** A merchant asks [login] of bank [bankCode] to confirm a purchase; answers its id. */
    public String newVadTransaction(String bankCode, String login, String merchant, String amount, long delayMillis) throws IOException {
        return new String(get("stand-in/vad?bankCode=" + bankCode + "&login=" + login + "&merchant="
                + java.net.URLEncoder.encode(merchant, StandardCharsets.UTF_8) + "&amount=" + amount + "&delay=" + delayMillis),
                StandardCharsets.UTF_8);
    }

    /** The payment engine's requests so far, each as its path under engine/ and its JSON body. */
    @SuppressWarnings("unchecked")
    public List<List<String>> engineRequests() throws IOException {
        return gson.fromJson(new String(get("stand-in/engine"), StandardCharsets.UTF_8), List.class);
    }

    private byte[] get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) base.resolve(path).toURL().openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    private void seed() {
        Customer customer = new Customer("12345678901", "1357", "13306", "C0001", "client@example.org");
        customer.cards.add(card("4970101234571234", "1228", "CB001", "X0001", "Visa Classic", "VCL", "D", 0, true));
        customer.cards.add(card("5132850000085678", "0627", "CB002", "X0002", "Mastercard Gold", "MCG", "C", 1, false));
        customers.put(customer.bankCode + "/" + customer.login, customer);
        Customer second = new Customer("98765432109", "2468", "13306", "C0002", "autre@example.org");
        second.cards.add(card("4970109876599876", "0329", "CB003", "X0003", "Visa Premier", "VPR", "D", 0, true));
        customers.put(second.bankCode + "/" + second.login, second);
        customer.phone = "0600000000";
        second.phone = "0611111111";
        legalTexts.put("CGU", "2");
        legalTexts.put("GDPR", "1");
        binBankCodes.put("497010", "13306");
        binBankCodes.put("513285", "13306");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", "M001");
        message.put("title", "Paiement mobile");
        message.put("text", "Payez sans contact avec votre mobile.");
        message.put("type", "PRODUCT");
        message.put("endDate", OffsetDateTime.now().plusDays(30).withNano(0).toString());
        message.put("link", null);
        messages.add(message);
    }

    private static Map<String, Object> card(String pan, String expiry, String idelco, String idelex, String label,
                                            String family, String ifr, int order, boolean favorite) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("pan", pan);
        card.put("cvx2", String.valueOf(100 + Math.abs(pan.hashCode()) % 900));
        card.put("cmsSheetId", "S" + idelco);
        card.put("expirationDate", expiry);
        card.put("idelco", idelco);
        card.put("idelex", idelex);
        card.put("isFavoriteCard", favorite);
        card.put("isP2pEligible", true);
        card.put("isPmpEligible", true);
        card.put("isVadActivated", false);
        card.put("isVadEligible", true);
        card.put("maskedPan", pan.substring(0, 6) + "xxxxxx" + pan.substring(12));
        card.put("order", order);
        card.put("productLabel", label);
        card.put("supportAccountId", "A" + idelco);
        card.put("familyCode", family);
        card.put("accountHolderName", "M. CLIENT");
        card.put("accountNature", "CCHQ");
        card.put("accountNumber", "000" + idelco);
        card.put("ifr", ifr);
        card.put("isVirtualCard", false);
        card.put("isVirtualFamily", false);
        card.put("cardProductCode", family + "1");
        // The card's ceilings (in euros; a credit card's are higher) and its three alerts with their lowest thresholds.
        java.math.BigDecimal monthly = java.math.BigDecimal.valueOf(ifr.equals("C") ? 3000 : 1500);
        card.put("cardLimits", Map.of("nationalMonthlyPaymentLimit", monthly, "internationalMonthlyPaymentLimit", monthly,
                "caWeeklyWithdrawalLimit", java.math.BigDecimal.valueOf(500), "otherBankWeeklyWithdrawalLimit", java.math.BigDecimal.valueOf(300),
                "foreignWeeklyWithdrawalLimit", java.math.BigDecimal.valueOf(300)));
        List<Map<String, Object>> alerts = new ArrayList<>();
        for (String type : new String[]{"AK01", "AK02", "AK03"}) alerts.add(Map.of("type", type, "threshold", "50", "eligible", true));
        card.put("cardAlerts", Map.of("eligible", true, "cardAlertsParams", alerts));
        return card;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String route = path.replaceFirst("^/api/[a-z]+/v[0-9]+", "").replaceFirst("^/", "");
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            route(exchange, exchange.getRequestMethod(), route, path, query, body);
        } catch (RuntimeException e) {
            error(exchange, 500, "TECHNICAL_ERROR", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String method, String route, String path, Map<String, String> query, byte[] body)
            throws IOException {
        if (path.startsWith("/stand-in/")) {
            String answer = "";
            if (path.equals("/stand-in/reset")) {
                try {
                    reset();
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            } else if (path.equals("/stand-in/otp")) {
                answer = lastOtps.getOrDefault(query.getOrDefault("deviceId", ""), "");
            } else if (path.equals("/stand-in/spans")) {
                synchronized (spans) {
                    answer = gson.toJson(spans);
                }
            } else if (path.equals("/stand-in/vad")) {
                answer = newVadTransaction(customers.get(query.get("bankCode") + "/" + query.get("login")), query);
            } else if (path.equals("/stand-in/engine")) {
                synchronized (engineRequests) {
                    answer = gson.toJson(engineRequests);
                }
            }
            send(ex, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (route.startsWith("engine/")) {
            engineRequests.add(new String[]{route, new String(body, StandardCharsets.UTF_8)});
            JsonObject answer = new JsonObject();
            answer.addProperty("requestId", engineRequests.size());
            answer.addProperty("status", "RECEIVED");
            send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (route.equals("token") && method.equals("POST")) {
            token(ex, parse(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        if (route.equals("mobile_log") && method.equals("POST")) {
            mobileLog(ex, body);
            return;
        }
        if (route.equals("keypad")) {
            int id = lastKeypadId.incrementAndGet();
            List<String> digits = new ArrayList<>(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
            Collections.shuffle(digits, random);
            keypads.put(id, String.join("", digits));
            json(ex, 200, Map.of("id", id, "sequence", keypads.get(id), "publicKey", "stand-in"));
            return;
        }
        if (route.startsWith("information/")) {
            information(ex, route.substring("information/".length()), query);
            return;
        }
        if (route.startsWith("users/encryption_keys") && method.equals("POST")) {
            Session session = session(ex);
            if (session == null) return;
            encryptionKeys.put(session.deviceId, new String(body, StandardCharsets.UTF_8));
            send(ex, 204, null, new byte[0]);
            return;
        }
        if (route.startsWith("cards/")) {
            virtualCard(ex, route.substring("cards/".length()), query);
            return;
        }
        Session session = session(ex);
        if (session == null) return;
        if (route.startsWith("otp/")) {
            otp(ex, route.substring(4), query, session);
        } else if (route.equals("npc/url")) {
            json(ex, 200, Map.of("npcUrl", "http://127.0.0.1/npc/" + session.deviceId));
        } else if (route.startsWith("wallet")) {
            wallet(ex, method, route, query, body, session);
        } else if (route.startsWith("p2p/")) {
            p2p(ex, route.substring(4), query, body, session);
        } else if (route.startsWith("vad/")) {
            vad(ex, route.substring(4), body, session);
        } else {
            error(ex, 404, "TECHNICAL_ERROR", "No such endpoint: " + path);
        }
    }

    // ---- token gateway ----

    private void token(HttpExchange ex, Map<String, String> form) throws IOException {
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("client_credentials")) {
            json(ex, 200, tokenAnswer(newToken(new Session("anonymous", null)), null));
            return;
        }
        if (grant.equals("urn:ietf:params:oauth:grant-type:token-exchange")) {
            Session subject = sessions.get(form.getOrDefault("subject_token", ""));
            if (subject == null || subject.customer == null) tokenError(ex, 401, "invalid_grant", "ACCESS_TOKEN_NOT_FOUND");
            else json(ex, 200, tokenAnswer(newToken(new Session(subject.deviceId, subject.customer)), null));
            return;
        }
        if (!grant.equals("password")) {
            tokenError(ex, 400, "unsupported_grant_type", "TECHNICAL_ERROR");
            return;
        }
        Customer customer = customers.get(form.get("bankCode") + "/" + form.get("username"));
        if (customer == null && form.get("idPart") != null) {
            // A connection logs in with the customer's id (saved at the enrolment's login).
            customer = customers.values().stream()
                    .filter(c -> c.idCustomer.equals(form.get("idPart")) && c.bankCode.equals(form.get("bankCode")))
                    .findFirst().orElse(null);
        }
        if (customer == null) {
            tokenError(ex, 401, "invalid_grant", "USER_AUTHENTICATION_FAILED");
            return;
        }
        if (customer.failedLogins >= 3) {
            tokenError(ex, 401, "invalid_grant", "ACCESS_BLOCKED");
            return;
        }
        if (!customer.code.equals(typedCode(form.get("keypadId"), form.getOrDefault("password", "")))) {
            customer.failedLogins++;
            tokenError(ex, 401, "invalid_grant",
                    customer.failedLogins == 2 ? "USER_AUTHENTICATION_FAILED|LAST_TRY"
                            : customer.failedLogins >= 3 ? "ACCESS_BLOCKED" : "USER_AUTHENTICATION_FAILED");
            return;
        }
        String pan = form.get("pan");
        if (pan != null && customer.cards.stream().noneMatch(c -> pan.equals(c.get("pan"))
                && String.valueOf(form.get("expirationDate")).equals(c.get("expirationDate")))) {
            tokenError(ex, 401, "invalid_grant", "CARD_AUTHENTICATION_FAILED");
            return;
        }
        customer.failedLogins = 0;
        String deviceId = form.getOrDefault("hceTechnicalId", "unknown");
        Map<String, Object> information = new LinkedHashMap<>();
        information.put("idCustomer", customer.idCustomer);
        information.put("birthDate", "1980-01-01");
        information.put("minor", "0");
        information.put("idBAM", "BAM" + customer.idCustomer);
        information.put("email", customer.email);
        information.put("phone", customer.phone);
        information.put("trustedPhone", "3");
        Map<String, Object> options = new LinkedHashMap<>();
        for (String option : new String[]{"hasEwallet", "hasRemote", "hasForeign", "hasPaymentLimit", "hasContactless", "hasP2p"}) {
            options.put(option, !option.equals("hasEwallet") || customer.walletDevice != null);
        }
        Map<String, Object> idToken = new LinkedHashMap<>();
        idToken.put("customerInformation", information);
        idToken.put("customerOptions", options);
        idToken.put("idHce", "HCE" + customer.idCustomer + "-" + deviceId.substring(0, Math.min(8, deviceId.length())));
        json(ex, 200, tokenAnswer(newToken(new Session(deviceId, customer)), jwt(idToken)));
    }

    /** The digits that the positions typed on keypad [keypadId] stand for. */
    private String typedCode(String keypadId, String positions) {
        String sequence = keypadId == null ? null : keypads.remove(Integer.valueOf(keypadId));
        if (sequence == null) return null;
        StringBuilder digits = new StringBuilder();
        for (String position : positions.split(";")) {
            int index = Integer.parseInt(position.trim());
            if (index < 0 || index >= sequence.length()) return null;
            digits.append(sequence.charAt(index));
        }
        return digits.toString();
    }

    private String newToken(Session session) {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, session);
        return token;
    }

    private static Map<String, Object> tokenAnswer(String accessToken, String idToken) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", accessToken);
        answer.put("id_token", idToken);
        answer.put("scope", "API");
        answer.put("token_type", "Bearer");
        answer.put("expires_in", 3600);
        return answer;
    }

    private String jwt(Map<String, Object> payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(gson.toJson(payload).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private void tokenError(HttpExchange ex, int status, String error, String code) throws IOException {
        json(ex, status, Map.of("error", error, "error_description", "Message=[" + code + "] refused by the stand-in gateway"));
    }

    // ---- public information API ----

    private void information(HttpExchange ex, String route, Map<String, String> query) throws IOException {
        if (route.equals("check_device_activated")) {
            String deviceId = query.getOrDefault("deviceId", "");
            Customer owner = customers.values().stream().filter(c -> deviceId.equals(c.walletDevice)).findFirst().orElse(null);
            if (owner != null) send(ex, 200, null, new byte[0]);
            else error(ex, 404, "DEVICE_DEACTIVATED", "No wallet is active on this device");
        } else if (route.equals("app_version_information")) {
            String version = query.getOrDefault("appVersion", "0");
            String status = compare(version, minimumAppVersion) < 0 ? "OBSOLETE"
                    : compare(version, currentAppVersion) < 0 ? "UPDATE_AVAILABLE" : "UP_TO_DATE";
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", status);
            answer.put("message", status.equals("UP_TO_DATE") ? null : "Version " + currentAppVersion + " is available");
            json(ex, 200, answer);
        } else if (route.equals("bank_code")) {
            String bin = query.getOrDefault("bin", "");
            String bankCode = binBankCodes.get(bin.length() >= 6 ? bin.substring(0, 6) : bin);
            if (bankCode == null) error(ex, 404, "UNKNOWN_BIN", "Unknown BIN " + bin);
            else send(ex, 200, "text/plain", bankCode.getBytes(StandardCharsets.UTF_8));
        } else if (route.startsWith("card_art/")) {
            String name = route.substring("card_art/".length());
            Map<String, Object> card = customers.values().stream().flatMap(c -> c.cards.stream())
                    .filter(c -> name.equals("art_" + c.get("familyCode") + ".png")).findFirst().orElse(null);
            if (card == null) error(ex, 404, "NO_CARD_ART", "No card art " + name);
            else send(ex, 200, "image/png", plainArt(String.valueOf(card.get("ifr")).equals("C") ? new Color(0x8A6D1F) : new Color(0x1F4E8A)));
        } else if (route.equals("card_art_information")) {
            String family = query.getOrDefault("familyCode", "");
            boolean known = customers.values().stream().flatMap(c -> c.cards.stream()).anyMatch(c -> family.equals(c.get("familyCode")));
            if (!known) error(ex, 404, "NO_CARD_ART_AVAILABLE", "No card art for family " + family);
            else json(ex, 200, Map.of("virtualFileName", "art_" + family + ".png", "cardDisplayType", "FULL"));
        } else if (route.startsWith("legal_text/")) {
            // A type may name its text's version and platform: "CGU::V8.3::ANDROID" is the CGU.
            String type = query.getOrDefault("type", "").split("::")[0];
            String version = legalTexts.get(type);
            if (version == null) error(ex, 404, "UNKNOWN_LEGAL_TEXT", "Unknown legal text " + type);
            else json(ex, 200, Map.of("text", "<h1>" + type + " v" + version + "</h1><p>Texte de la banque "
                    + route.substring("legal_text/".length()) + ".</p>", "version", version));
        } else if (route.equals("message")) {
            List<String> seen = List.of(query.getOrDefault("previousMessages", "").split(","));
            Map<String, Object> next = null;
            synchronized (messages) {
                for (Map<String, Object> message : messages) {
                    if (!seen.contains(String.valueOf(message.get("id")))
                            && OffsetDateTime.parse(String.valueOf(message.get("endDate"))).isAfter(OffsetDateTime.now())) {
                        next = message;
                        break;
                    }
                }
            }
            if (next == null) error(ex, 404, "NO_MESSAGE", "No new message");
            else json(ex, 200, next);
        } else {
            error(ex, 404, "TECHNICAL_ERROR", "No such information " + route);
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("[.-]"), y = b.split("[.-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A plain card-sized picture of one colour: the placeholder for a card's art. */
    private static byte[] plainArt(Color color) throws IOException {
        BufferedImage image = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- private API ----

    private Session session(HttpExchange ex) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (session == null) error(ex, 401, "USER_NOT_AUTHENTICATED", "Missing or unknown access token");
        return session;
    }

    private void otp(HttpExchange ex, String route, Map<String, String> query, Session session) throws IOException {
        if (route.equals("send")) {
            if (session.otpSent >= 3) {
                error(ex, 429, "TOO_MUCH_OTP", "Too many OTP sent");
                return;
            }
            session.otpSent++;
            session.otp = String.format("%06d", random.nextInt(1_000_000));
            session.otpChecked = false;
            // The latest OTP sent to the device, whichever of its sessions asked for it.
            lastOtps.put(session.deviceId, session.otp);
            System.out.println("[stand-in backend] OTP for " + session.deviceId + ": " + session.otp);
            send(ex, 204, null, new byte[0]);
        } else if (route.equals("check")) {
            session.otpChecked = session.otp != null && session.otp.equals(query.get("otpCode"));
            if (session.otpChecked) send(ex, 204, null, new byte[0]);
            else error(ex, 400, "WRONG_OTP", "Wrong OTP");
        } else {
            error(ex, 404, "TECHNICAL_ERROR", "No such OTP call " + route);
        }
    }

    private void wallet(HttpExchange ex, String method, String route, Map<String, String> query, byte[] body, Session session)
            throws IOException {
        Customer customer = session.customer;
        if (customer == null) {
            error(ex, 401, "USER_NOT_AUTHENTICATED", "Log in first");
            return;
        }
        switch (route) {
            case "wallet/eligibility":
                if (customer.cards.isEmpty()) error(ex, 403, "CLIENT_NOT_ELIGIBLE", "No eligible card");
                else ok(ex);
                return;
            case "wallet/check_enrolment":
                if (customer.walletDevice == null) error(ex, 404, "NO_WALLET", "No wallet yet");
                else if (!customer.walletDevice.equals(query.get("deviceId"))) error(ex, 409, "PREVIOUS_DEVICE", "Wallet on another device");
                else ok(ex);
                return;
            case "wallet/check_login":
                boolean taken = customers.values().stream().anyMatch(c -> c != customer && query.get("email") != null
                        && query.get("email").equals(c.walletLogin));
                if (taken) error(ex, 409, "UNAVAILABLE_LOGIN", "Login already used");
                else ok(ex);
                return;
            case "wallet/create":
                customer.walletLogin = query.get("login");
                customer.password = query.get("password");
                ok(ex);
                return;
            case "wallet/end_of_enlistment":
                if (!session.otpChecked) {
                    error(ex, 403, "WRONG_OTP", "The OTP was not checked");
                    return;
                }
                customer.walletDevice = session.deviceId;
                customer.walletLogin = query.getOrDefault("email", customer.email);
                ok(ex);
                return;
            case "wallet/eligible_cards": {
                List<Map<String, Object>> cards = new ArrayList<>();
                for (Map<String, Object> card : customer.cards) {
                    Map<String, Object> copy = new LinkedHashMap<>(card);
                    copy.remove("pan");
                    copy.remove("cvx2");
                    copy.put("isFavoriteCard", card.get("idelco").equals(customer.preferredCard)
                            || customer.preferredCard == null && Boolean.TRUE.equals(card.get("isFavoriteCard")));
                    cards.add(copy);
                }
                json(ex, 200, Map.of("eligibleCards", cards));
                return;
            }
            case "wallet/alerts": {
                List<Map<String, Object>> alerts = new ArrayList<>();
                customer.alerts.forEach((key, alert) -> {
                    if (key.startsWith(query.get("idCardContract") + "/")) alerts.add(alert);
                });
                json(ex, 200, alerts);
                return;
            }
            case "wallet/alert": {
                JsonObject request = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                Map<String, Object> alert = new LinkedHashMap<>();
                alert.put("alertLimit", request.get("alertLimit").getAsDouble());
                alert.put("alertType", request.get("alertType").getAsString());
                alert.put("topAlert", request.get("topAlert").getAsInt());
                alert.put("updateTime", OffsetDateTime.now().withNano(0).toString());
                customer.alerts.put(request.get("idCardContract").getAsString() + "/" + request.get("alertType").getAsString(), alert);
                ok(ex);
                return;
            }
            case "wallet/preferred_card":
                customer.preferredCard = query.get("idCardContract");
                ok(ex);
                return;
            case "wallet/contact_less":
                JsonObject contactless = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                // The favourite card travels as its two contracts: the card's (idelco) and the external one.
                if (contactless.has("favoriteCard") && contactless.getAsJsonObject("favoriteCard").has("identifiantElementContratCarte")) {
                    customer.preferredCard = contactless.getAsJsonObject("favoriteCard").get("identifiantElementContratCarte").getAsString();
                }
                ok(ex);
                return;
            case "wallet/legal_text_version":
            case "wallet/legal_text_version_with_device_id":
                customer.legalTextVersion = query.get("legalTextVersion");
                customer.trackingStatus = query.get("trackingStatus");
                ok(ex);
                return;
            case "wallet/tracking_status":
                customer.trackingStatus = query.get("trackingStatus");
                ok(ex);
                return;
            case "wallet/update_password":
                customer.password = query.get("hashedPwd");
                ok(ex);
                return;
            case "wallet/is_mpin_compatible":
                ok(ex);
                return;
            case "wallet/is_mpin_exist":
                if (customer.mpin) ok(ex);
                else error(ex, 404, "NO_MPIN", "No payment code on the wallet");
                return;
            case "wallet/migrate_mpin":
            case "wallet/reinitialize_mpin":
                customer.mpin = route.endsWith("migrate_mpin");
                ok(ex);
                return;
            case "wallet/synchronize_cards":
            case "wallet/update_wallet":
                ok(ex);
                return;
            case "wallet": {
                Map<String, Object> wallet = new LinkedHashMap<>();
                wallet.put("login", customer.walletLogin);
                wallet.put("device", customer.walletDevice);
                wallet.put("legalTextVersion", customer.legalTextVersion);
                json(ex, customer.walletDevice == null ? 404 : 200, wallet);
                return;
            }
            default:
                error(ex, 404, "TECHNICAL_ERROR", "No such wallet call " + route);
        }
    }

    // ---- P2P transfers ----

    /** The P2P ceilings, in euros: one transfer, the current day and the last seven days. */
    static final long P2P_UNITARY_LIMIT = 300, P2P_DAILY_LIMIT = 500, P2P_WEEKLY_LIMIT = 1000;

    /** Cents sent by accepted transfers since {@code since}. */
    private static long sentSince(Customer customer, OffsetDateTime since) {
        long sent = 0;
        synchronized (customer.transfers) {
            for (Map<String, Object> transfer : customer.transfers) {
                if ("ACCEPTED".equals(transfer.get("status")) && !OffsetDateTime.parse((String) transfer.get("requestDate")).isBefore(since)) {
                    sent += ((Number) transfer.get("cents")).longValue();
                }
            }
        }
        return sent;
    }

    private static long remainingDaily(Customer customer) {
        return P2P_DAILY_LIMIT * 100 - sentSince(customer, OffsetDateTime.now().toLocalDate().atStartOfDay(OffsetDateTime.now().getOffset()).toOffsetDateTime());
    }

    private static long remainingWeekly(Customer customer) {
        return P2P_WEEKLY_LIMIT * 100 - sentSince(customer, OffsetDateTime.now().minusDays(7));
    }

    private Customer customerReachedBy(String contact) {
        String plain = contact.replaceAll("[ .-]", "").replaceFirst("^\\+33", "0");
        for (Customer other : customers.values()) {
            if (plain.equalsIgnoreCase(other.email) || plain.equals(other.phone)) return other;
        }
        return null;
    }

    private Map<String, Object> transfer(Customer customer, String reference) {
        synchronized (customer.transfers) {
            return customer.transfers.stream().filter(t -> reference.equals(t.get("transactionReference"))).findFirst().orElse(null);
        }
    }

    private void p2p(HttpExchange ex, String route, Map<String, String> query, byte[] body, Session session) throws IOException {
        Customer customer = session.customer;
        if (customer == null) {
            error(ex, 401, "USER_NOT_AUTHENTICATED", "Log in first");
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (route.equals("limits")) {
            Map<String, Object> limits = new LinkedHashMap<>();
            limits.put("unitaryLimit", P2P_UNITARY_LIMIT);
            limits.put("dailyLimit", java.math.BigDecimal.valueOf(remainingDaily(customer), 2));
            limits.put("weeklyLimit", java.math.BigDecimal.valueOf(remainingWeekly(customer), 2));
            json(ex, 200, limits);
        } else if (route.equals("contacts")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String contact : gson.fromJson(text, String[].class)) {
                String plain = contact.replaceAll("[ .-]", "");
                int status;
                if (customerReachedBy(contact) != null) status = 1;
                else if (plain.startsWith("+") && !plain.startsWith("+33")) status = 4;
                else if (plain.matches("0[1-59][0-9]{8}")) status = 3;
                else if (plain.contains("@") || plain.matches("(\\+33|0)[67][0-9]{8}")) status = 0;
                else status = 2;
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("contact", contact);
                answer.put("formattedContact", plain);
                answer.put("status", status);
                found.add(answer);
            }
            json(ex, 200, found);
        } else if (route.equals("transactions")) {
            JsonObject request = gson.fromJson(text, JsonObject.class);
            long cents = request.get("amount").getAsLong();
            if (cents <= 0 || cents > P2P_UNITARY_LIMIT * 100) {
                error(ex, 400, "P2P_AMOUNT_NOT_ALLOWED", "Amount out of the unitary ceiling");
                return;
            }
            Map<String, Object> transfer = new LinkedHashMap<>();
            transfer.put("transactionReference", "P2P" + String.format("%08d", random.nextInt(100_000_000)));
            transfer.put("status", "CREATED");
            transfer.put("beneficiaryIdentity", request.get("beneficiary").getAsString());
            transfer.put("beneficiaryMail", request.has("email") && !request.get("email").isJsonNull() ? request.get("email").getAsString() : null);
            transfer.put("beneficiaryMobile", request.has("phone") && !request.get("phone").isJsonNull() ? request.get("phone").getAsString() : null);
            transfer.put("cents", cents);
            transfer.put("currency", request.get("currencyCode").getAsString());
            transfer.put("reason", request.has("reason") && !request.get("reason").isJsonNull() ? request.get("reason").getAsString() : "");
            transfer.put("requestDate", OffsetDateTime.now().withNano(0).toString());
            customer.transfers.add(transfer);
            json(ex, 201, Map.of("status", "CREATED", "transactionReference", transfer.get("transactionReference")));
        } else if (route.equals("transfer")) {
            JsonObject request = gson.fromJson(text, JsonObject.class);
            Map<String, Object> transfer = transfer(customer, request.get("transactionId").getAsString());
            String accountId = query.getOrDefault("accountId", "");
            if (transfer == null || !"CREATED".equals(transfer.get("status"))) {
                error(ex, 404, "P2P_TRANSACTION_NOT_FOUND", "No transfer waiting under this reference");
                return;
            }
            if (customer.cards.stream().noneMatch(c -> accountId.equals(c.get("supportAccountId")))) {
                error(ex, 404, "ACCOUNT_NOT_FOUND", "No such account");
                return;
            }
            long cents = ((Number) transfer.get("cents")).longValue();
            if (request.get("amount").getAsLong() != cents) {
                error(ex, 400, "P2P_AMOUNT_MISMATCH", "The amount differs from the transfer's");
                return;
            }
            transfer.put("accountId", accountId);
            transfer.put("status", cents > remainingDaily(customer) || cents > remainingWeekly(customer) ? "REJECTED" : "ACCEPTED");
            json(ex, 200, Map.of("status", transfer.get("status"), "transactionReference", transfer.get("transactionReference")));
        } else if (route.startsWith("transactions/") && route.endsWith("/status")) {
            Map<String, Object> transfer = transfer(customer, route.substring("transactions/".length(), route.length() - "/status".length()));
            if (transfer == null) {
                error(ex, 404, "P2P_TRANSACTION_NOT_FOUND", "No such transfer");
                return;
            }
            String status = switch ((String) transfer.get("status")) {
                case "ACCEPTED" -> "ACCEPTED";
                case "REJECTED" -> "CARD_LIMIT_REACHED";
                default -> "PENDING";
            };
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", status);
            answer.put("isIP", true);
            json(ex, 200, answer);
        } else if (route.startsWith("transactions/") && route.endsWith("/cancel")) {
            Map<String, Object> transfer = transfer(customer, route.substring("transactions/".length(), route.length() - "/cancel".length()));
            if (transfer == null || !"CREATED".equals(transfer.get("status"))) {
                error(ex, 404, "P2P_TRANSACTION_NOT_FOUND", "No transfer waiting under this reference");
                return;
            }
            transfer.put("status", "CANCELLED");
            ok(ex);
        } else if (route.equals("history")) {
            List<Map<String, Object>> history = new ArrayList<>();
            synchronized (customer.transfers) {
                for (Map<String, Object> transfer : customer.transfers) {
                    Map<String, Object> line = new LinkedHashMap<>(transfer);
                    line.put("amount", java.math.BigDecimal.valueOf(((Number) line.get("cents")).longValue(), 2).toPlainString());
                    line.remove("cents");
                    line.remove("transactionReference");
                    line.putIfAbsent("accountId", "");
                    history.add(line);
                }
            }
            json(ex, 200, history);
        } else {
            error(ex, 404, "TECHNICAL_ERROR", "No such P2P call " + route);
        }
    }

    // ---- remote purchases (VAD) ----

    /**
     * A merchant's site asks the customer to confirm a purchase: it waits four minutes for the
     * answer. Answers the new transaction's id (the push carries it to the app).
     */
    private String newVadTransaction(Customer customer, Map<String, String> query) {
        if (customer == null) return "";
        Map<String, Object> transaction = new LinkedHashMap<>();
        String id = "VAD" + String.format("%08d", random.nextInt(100_000_000));
        transaction.put("transactionId", id);
        transaction.put("merchantName", query.getOrDefault("merchant", "Boutique en ligne"));
        transaction.put("amount", query.getOrDefault("amount", "49.90"));
        transaction.put("currency", "EUR");
        transaction.put("date", OffsetDateTime.now().withNano(0).toString());
        transaction.put("expiresAt", System.currentTimeMillis() + Long.parseLong(query.getOrDefault("delay", "240000")));
        transaction.put("status", "PENDING");
        customer.vadTransactions.put(id, transaction);
        return id;
    }

    private void vad(HttpExchange ex, String route, byte[] body, Session session) throws IOException {
        Customer customer = session.customer;
        if (customer == null) {
            error(ex, 401, "USER_NOT_AUTHENTICATED", "Log in first");
            return;
        }
        String[] parts = route.split("/");
        Map<String, Object> transaction = parts.length >= 2 && parts[0].equals("transactions")
                ? customer.vadTransactions.get(parts[1]) : null;
        if (transaction == null) {
            error(ex, 404, "NO_TRANSACTION", "No such purchase");
            return;
        }
        long remaining = ((Number) transaction.get("expiresAt")).longValue() - System.currentTimeMillis();
        if (transaction.get("status").equals("PENDING") && remaining <= 0) transaction.put("status", "EXPIRED");
        Map<String, Object> answer = new LinkedHashMap<>(transaction);
        answer.remove("expiresAt");
        answer.put("remainingMillis", Math.max(0, remaining));
        if (parts.length == 2) {
            json(ex, 200, answer);
            return;
        }
        if (!transaction.get("status").equals("PENDING")) {
            error(ex, 409, transaction.get("status").equals("EXPIRED") ? "AUTHENTICATION_TIMEOUT" : "NO_TRANSACTION",
                    "The purchase is " + transaction.get("status"));
            return;
        }
        JsonObject request = body.length == 0 ? new JsonObject() : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (parts[2].equals("cancel")) {
            transaction.put("status", "CANCELED");
        } else if (parts[2].equals("confirm")) {
            String cardId = request.has("cardId") ? request.get("cardId").getAsString() : "";
            if (customer.cards.stream().noneMatch(c -> cardId.equals(c.get("maskedPan")) && Boolean.TRUE.equals(c.get("isVadEligible")))) {
                error(ex, 400, "CARD_NOT_VALID", "This card can't pay remote purchases");
                return;
            }
            String keypadId = request.has("keypadId") && !request.get("keypadId").isJsonNull() ? request.get("keypadId").getAsString() : null;
            String positions = request.has("password") ? request.get("password").getAsString() : "";
            // The fingerprint is checked on the device, by the key that the enrolment bound to it.
            boolean biometric = request.has("authentication") && !request.get("authentication").isJsonNull()
                    && request.get("authentication").getAsString().equals("BIOMETRIC");
            if (!biometric && !customer.code.equals(typedCode(keypadId, positions))) {
                customer.failedLogins++;
                if (customer.failedLogins >= 3) transaction.put("status", "REFUSED");
                error(ex, 400, customer.failedLogins >= 3 ? "ACCESS_BLOCKED"
                        : customer.failedLogins == 2 ? "USER_AUTHENTICATION_FAILED|LAST_TRY" : "USER_AUTHENTICATION_FAILED", "Wrong payment code");
                return;
            }
            customer.failedLogins = 0;
            transaction.put("status", "CONFIRMED");
            transaction.put("cardId", cardId);
        } else {
            error(ex, 404, "TECHNICAL_ERROR", "No such VAD call " + route);
            return;
        }
        answer.put("status", transaction.get("status"));
        json(ex, 200, answer);
    }

    private void virtualCard(HttpExchange ex, String idelex, Map<String, String> query) throws IOException {
        Session session = session(ex);
        if (session == null) return;
        if (!encryptionKeys.containsKey(session.deviceId)) {
            error(ex, 403, "USER_DEVICE_ENC_KEY_NOT_FOUND", "No encryption key for this device");
            return;
        }
        Map<String, Object> card = session.customer == null ? null : session.customer.cards.stream()
                .filter(c -> idelex.equals(c.get("idelex"))).findFirst().orElse(null);
        if (card == null) {
            error(ex, 404, "CARD_NOT_FOUND", "No card " + idelex);
            return;
        }
        Map<String, Object> details = Map.of("pan", card.get("pan"), "expiration_date", card.get("expirationDate"), "cvx2", card.get("cvx2"));
        try {
            JsonWebEncryption jwe = new JsonWebEncryption();
            jwe.setPayload(gson.toJson(details));
            jwe.setAlgorithmHeaderValue(KeyManagementAlgorithmIdentifiers.RSA_OAEP_256);
            jwe.setEncryptionMethodHeaderParameter(ContentEncryptionAlgorithmIdentifiers.AES_256_GCM);
            jwe.setKey(((PublicJsonWebKey) JsonWebKey.Factory.newJwk(encryptionKeys.get(session.deviceId))).getPublicKey());
            json(ex, 200, Map.of("encrypted_data", jwe.getCompactSerialization()));
        } catch (Exception e) {
            error(ex, 400, "INVALID_USER_DEVICE_ENC_KEY", "The device's key can't encrypt: " + e.getMessage());
        }
    }

    // ---- mobile log (Jaeger spans over Thrift) ----

    private void mobileLog(HttpExchange ex, byte[] body) throws IOException {
        Batch batch = new Batch();
        try {
            new TDeserializer(new TBinaryProtocol.Factory()).deserialize(batch, body);
        } catch (Exception e) {
            error(ex, 400, "TECHNICAL_ERROR", "Not a Thrift batch: " + e);
            return;
        }
        for (Span span : batch.getSpans()) {
            Map<String, String> received = new LinkedHashMap<>();
            received.put("operationName", span.getOperationName());
            received.put("serviceName", batch.getProcess().getServiceName());
            if (span.getTags() != null) {
                for (Tag tag : span.getTags()) received.put(tag.getKey(), tag.isSetVStr() ? tag.getVStr() : String.valueOf(tag.getVLong()));
            }
            spans.add(received);
        }
        send(ex, 202, null, new byte[0]);
    }

    // ---- answers ----

    private void ok(HttpExchange ex) throws IOException {
        send(ex, 204, null, new byte[0]);
    }

    private void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int status, String code, String description) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("timestamp", OffsetDateTime.now().toString());
        answer.put("status", status);
        answer.put("error", code);
        answer.put("path", ex.getRequestURI().getPath());
        answer.put("code", code);
        answer.put("description", description);
        json(ex, status, answer);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.merge(key, value, (a, b) -> a + "," + b);
        }
        return values;
    }
}
