/*
 * Hands alias choice to an AliasChooser while certificates, private keys and alias lists still
 * come from the wrapped key manager. Each choose call first asks the delegate for the matching
 * aliases. It pairs every alias with its key type and certificate chain in a map, and passes that
 * map to the chooser, whose return value becomes the chosen alias. The engine variants give the
 * chooser a null socket, since they have only an SSLEngine.
 */
package app.trace;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

public final class AliasChooserKeyManager extends X509ExtendedKeyManager {
  private final X509ExtendedKeyManager delegate;
  private final AliasChooser chooser;

  public AliasChooserKeyManager(X509ExtendedKeyManager delegate, AliasChooser chooser) {
    this.delegate = delegate;
    this.chooser = chooser;
  }

  /**
   * The result is an empty map, not null, when the delegate returns null for the key type.
   */
  public Map<String, AliasEntry> serverAliasMap(String keyType, Principal[] issuers) {
    Map<String, AliasEntry> result = new HashMap<String, AliasEntry>();
    String[] aliases = delegate.getServerAliases(keyType, issuers);
    if (aliases != null) {
      for (String alias : aliases) {
        result.put(alias, new AliasEntry(keyType, delegate.getCertificateChain(alias)));
      }
    }
    return result;
  }

  /**
   * Aliases for all key types share one map, so an alias listed under two key types keeps the
   * entry of the later type in keyTypes order; keyTypes must not be null.
   */
  public Map<String, AliasEntry> clientAliasMap(String[] keyTypes, Principal[] issuers) {
    Map<String, AliasEntry> result = new HashMap<String, AliasEntry>();
    for (String keyType : keyTypes) {
      String[] aliases = delegate.getClientAliases(keyType, issuers);
      if (aliases != null) {
        for (String alias : aliases) {
          result.put(alias, new AliasEntry(keyType, delegate.getCertificateChain(alias)));
        }
      }
    }
    return result;
  }

  @Override public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
    Map<String, AliasEntry> aliases = clientAliasMap(keyTypes, issuers);
    return chooser.choose(aliases, socket);
  }

  @Override public String chooseEngineClientAlias(String[] keyTypes, Principal[] issuers,
      SSLEngine engine) {
    Map<String, AliasEntry> aliases = clientAliasMap(keyTypes, issuers);
    return chooser.choose(aliases, null);
  }

  @Override public String chooseEngineServerAlias(String keyType, Principal[] issuers,
      SSLEngine engine) {
    Map<String, AliasEntry> aliases = serverAliasMap(keyType, issuers);
    return chooser.choose(aliases, null);
  }

  @Override public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
    Map<String, AliasEntry> aliases = serverAliasMap(keyType, issuers);
    return chooser.choose(aliases, socket);
  }

  /**
   * The remaining methods forward unchanged, so the chooser affects only which alias is picked.
   */
  @Override public X509Certificate[] getCertificateChain(String alias) {
    return delegate.getCertificateChain(alias);
  }

  @Override public String[] getClientAliases(String keyType, Principal[] issuers) {
    return delegate.getClientAliases(keyType, issuers);
  }

  @Override public PrivateKey getPrivateKey(String alias) {
    return delegate.getPrivateKey(alias);
  }

  @Override public String[] getServerAliases(String keyType, Principal[] issuers) {
    return delegate.getServerAliases(keyType, issuers);
  }
}
