/*
 * Common base for the typed JSON requests of the usertable client: the @Key fields are sent as URL
 * query parameters, and the overrides narrow the client and set() return types so subclasses chain
 * without casts.
 */
package com.evlaren.brivavia.usertable;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base of the usertable requests: the standard query parameters and the typed client.
 */
public abstract class UserTableRequest<T> extends AbstractGoogleJsonClientRequest<T> {

	@Key
	private String alt;

	@Key
	private String fields;

	@Key
	private String key;

	/**
	 * Serialized under the query name oauth_token instead of the Java field name.
	 */
	@Key("oauth_token")
	private String oauthToken;

	@Key
	private Boolean prettyPrint;

	@Key
	private String quotaUser;

	@Key
	private String userIp;

	public UserTableRequest(UserTableRequestFactory client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	@Override
	public final UserTableRequestFactory getAbstractGoogleClient() {
		// The cast cannot fail because the constructor only accepts a UserTableRequestFactory and
		// hands it to super.
		return (UserTableRequestFactory) super.getAbstractGoogleClient();
		}

	@Override
	public UserTableRequest<T> set(String fieldName, Object value) {
		return (UserTableRequest<T>) super.set(fieldName, value);
		}
	}
