/*
 * Command-line loop that runs once for each token in a comma-separated list. For each token it
 * marshals a verifyToken request to XML, posts it to the 3G v5 API through Unirest and unmarshals
 * the reply into SatGuruPayBean. It prints the result code, the explanation and any refund
 * entries. An exception inside the request block is printed and the loop moves on to the next
 * token.
 */
package com.tt.satguruportal.payment.util;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.ws.payment.bean.RefundBean;
import com.ws.payment.bean.SatGuruPayBean;
import com.ws.payment.bean.VerifyTokenInputBean;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Reconcile3G {

	public static void main(String[] args) {
		System.out.println("HI");
		
		JAXBContext jaxbContext = null;
		Marshaller marshaller = null;
		Unmarshaller unmarshaller = null;
		StringWriter writer = null;
		StringReader reader = null;
		String verifyToken = "";
		String verifyTokenoup = "";
		String payPayVerifyOutput = "";
		SatGuruPayBean satGuruPayBean = null;
		SatGuruPayBean satGuruPayBeanpushPay = null;
		// Company token sent with every verify request.
		String companyID ="YOUR_COMPANY_TOKEN";
		String DBQuery = "Select amount,transactionID,TokenID,paystatus from Payment_Table WHERE date='sysdate-1'";
		String TOkenIDs = "CDF5A4A1-01F6-4905-83C2-C3C32E0D2494,ECD4D407-59D9-49FC-A3A3-AC23AF89E9A3,80CEE8E7-DDE2-46CA-907B-3F6D5C8E109D";
		String TOKenID = null;
		
		// Tokens are split on commas only, so surrounding spaces would stay part of a token.
		StringTokenizer st = new StringTokenizer(TOkenIDs, ",");
		System.out.println(st.countTokens());
		System.out.println(st.hasMoreElements());
		
		
		
		// countTokens() shrinks as nextToken() consumes tokens. With three tokens the loop runs at
		// i = -1 (3 left), 0 (2 left) and 1 (1 left), then stops at i = 2 with 0 left, giving one
		// pass per token.
		for(int i=-1;i<=st.countTokens();i++){
			
			TOKenID = st.nextToken();
		System.out.println("\n  TOken ID= "+TOKenID +" : i = "+ i);
		
		
	

    try {
    	System.out.println("111");	
		
	VerifyTokenInputBean verifyTokenInputBean = new VerifyTokenInputBean();

		verifyTokenInputBean.setCompanyToken(companyID);
		verifyTokenInputBean.setRequest("verifyToken");
		verifyTokenInputBean.setTransactionToken(TOKenID);
	
	    // A JAXB context is created for the request and again for the response on every pass.
	    jaxbContext = JAXBContext.newInstance(VerifyTokenInputBean.class);

		marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		writer = new StringWriter();

		marshaller.marshal(verifyTokenInputBean, writer);
		verifyToken = writer.toString();

		System.out.println( " : INPUT to Verify 3G = " + verifyToken);
		// The XML is posted as text/plain, and the raw body is kept for unmarshalling.
		HttpResponse<String> response3 = Unirest
				.post("https://secure.3gdirectpay.com/API/v5/")
				.header("content-type", "text/plain")
				.header("cache-control", "no-cache").body(verifyToken)
				.asString();

		payPayVerifyOutput = response3.getBody();

		System.out.println(" : OUTPUT to Verify 3G = "
				+ response3.getBody());

		jaxbContext = JAXBContext.newInstance(SatGuruPayBean.class);
		System.out.println(" 111");	
		unmarshaller = jaxbContext.createUnmarshaller();
		System.out.println(" 111");	
		reader = new StringReader(payPayVerifyOutput);
		System.out.println(" 111");	
		satGuruPayBean = (SatGuruPayBean) unmarshaller.unmarshal(reader);

		System.out.println(" : getResult from 3G "+ satGuruPayBean.getResult());
		System.out.println(" : getResult from getResultExplanation() "+ satGuruPayBean.getResultExplanation());
		System.out.println("1221");	

		// Refund details are printed only when the reply has a refunds element whose list is
		// non-empty.
		if(satGuruPayBean.getRefundsBean()!=null){
			if(!satGuruPayBean.getRefundsBean().getRefundList().isEmpty()){
				for (RefundBean refundBean : satGuruPayBean.getRefundsBean().getRefundList()) {
					System.out.println(refundBean.getRefundAmount());
					System.out.println(refundBean.getRefundCurrency());
					System.out.println(refundBean.getRefundDetails());
					System.out.println(refundBean.getRefundStatus());
					
				} 
			}
		}
    }
		catch (Exception ex) {

			// The stack trace is printed and the loop continues with the next token.
			ex.printStackTrace();
		}
    
    }
		
	
	}


}
