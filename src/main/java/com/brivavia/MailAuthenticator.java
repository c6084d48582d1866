/*
 * Supplies javax.mail with the login held by the shared activity: each password request returns
 * senderAddress and senderPassword as they stand at that moment.
 */
package com.brivavia;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MailAuthenticator extends Authenticator
{

	final BaseActivity activity;
	MailAuthenticator (BaseActivity baseActivity) 
	{
		activity = baseActivity;
	}
	protected PasswordAuthentication getPasswordAuthentication() 
	{
		return new PasswordAuthentication(activity.senderAddress, activity.senderPassword);
	}
}
