/*
 * Command-line loop that sends a refundToken request to the 3G v6 API for each token in a
 * comma-separated list. Each request asks to refund 1.0 with a fixed details text. Requests are
 * marshalled with JAXB and posted through Unirest. Each reply is unmarshalled into SatGuruPayBean,
 * and its result code and explanation are printed.
 */
package com.tt.satguruportal.payment.util;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.ws.payment.bean.RefundTokenInputBean;
import com.ws.payment.bean.SatGuruPayBean;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Refund3GPay {
	
	
	public static void main(String[] args) {
		System.out.println("HI");
		JAXBContext jaxbContext = null;
		Marshaller marshaller = null;
		Unmarshaller unmarshaller = null;
		StringWriter writer = null;
		StringReader reader = null;
		String refundToken = "";
		String refundTokenoup = "";
		String payPayRefundOutput = "";
		SatGuruPayBean satGuruPayBean = null;
		SatGuruPayBean satGuruPayBeanpushPay = null;
		// Company token sent with every refund request.
		String companyID ="YOUR_COMPANY_TOKEN";
		String DBQuery = "Select amount,transactionID,TokenID,paystatus from REFUND_Table WHERE date='sysdate-1'";
		String TOkenIDs = "662D2705-6BB0-48AB-9953-55057F56BFE0,AE2035F9-11AC-4655-821E-9604BF87B9D2,D896A9F7-1A11-40D4-8352-2FF90AD55254";
		String TOKenID = null;
		
		StringTokenizer st = new StringTokenizer(TOkenIDs, ",");
		System.out.println(st.countTokens());
		System.out.println(st.hasMoreElements());
		
		// countTokens() drops by one with each nextToken(), so the rising i and the shrinking
		// count meet after one pass per token. Three tokens give passes at i = -1, 0 and 1.
		for(int i=-1;i<=st.countTokens();i++){
			
			TOKenID = st.nextToken();
		System.out.println("\n  TOken ID= "+TOKenID +" : i = "+ i);
		
    try {
    	System.out.println("111");
		
		RefundTokenInputBean refundTokenInputBean = new RefundTokenInputBean();
		refundTokenInputBean.setCompanyToken(companyID);
		refundTokenInputBean.setRequest("refundToken");
		refundTokenInputBean.setTransactionToken(TOKenID);
		// Every token is refunded the same amount, passed as the string "1.0".
		refundTokenInputBean.setRefundAmount("1.0");
		refundTokenInputBean.setRefundDetails("Refunding from File");
	
	    jaxbContext = JAXBContext.newInstance(RefundTokenInputBean.class);

		marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		writer = new StringWriter();

		marshaller.marshal(refundTokenInputBean, writer);
		refundToken = writer.toString();

		System.out.println( " : INPUT to Verify 3G = " + refundToken);
		// The marshalled XML is posted as text/plain, and the raw body is unmarshalled below.
		HttpResponse<String> response3 = Unirest
				.post("https://secure.3gdirectpay.com/API/v6/")
				.header("content-type", "text/plain")
				.header("cache-control", "no-cache").body(refundToken)
				.asString();

		payPayRefundOutput = response3.getBody();

		System.out.println(" : OUTPUT to Verify 3G = "
				+ response3.getBody());

		jaxbContext = JAXBContext.newInstance(SatGuruPayBean.class);

		unmarshaller = jaxbContext.createUnmarshaller();

		reader = new StringReader(payPayRefundOutput);

		satGuruPayBean = (SatGuruPayBean) unmarshaller.unmarshal(reader);

		System.out.println(" : getResult from 3G "+ satGuruPayBean.getResult());
		System.out.println(" : getResult from getResultExplanation() "+ satGuruPayBean.getResultExplanation());
    }
		catch (Exception ex) {
			// A failure is printed with the token it belongs to, and the next token is tried.
			System.out.println(" : Refund failed for TOken ID= " + TOKenID + " : " + ex);
		}
    
    }
		
	
	}

}
