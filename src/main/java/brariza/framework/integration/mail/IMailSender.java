/*
 * Sends one HTML mail, with subject, body and charset, to the to and cc lists.
 */
package brariza.framework.integration.mail;

import java.util.List;

 public interface IMailSender
 {
     void sendHtml(String from, List to, List cc, String subject, String body, String charSet);
 }
