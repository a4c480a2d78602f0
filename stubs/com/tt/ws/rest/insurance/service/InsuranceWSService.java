// Stand-in for the supplier library's insurance service: issues policies on the plans of stubs/inventory/insurance.json, keeps them in memory under made-up policy numbers and writes their schedules as PDF files.
package com.tt.ws.rest.insurance.service;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.ws.services.insurance.bean.policy.CoverCountry;
import com.ws.services.insurance.bean.policy.ErrorResponseMsg;
import com.ws.services.insurance.bean.policy.Insured;
import com.ws.services.insurance.bean.policy.Policy;
import com.ws.services.insurance.bean.policy.PolicyInformation;
import com.ws.services.insurance.bean.policy.PolicyIssueRequestBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.insurance.bean.policy.PolicyResendRequestBean;
import com.ws.services.insurance.bean.policy.TravelInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * The insurance supplier as the portal calls it. A policy issue request carries the trip
 * (travelInformation) and one policy per traveller: the plan code in its policyInformation,
 * the insured persons and the e-mail the policy goes to. Each insured person is priced on the
 * plan from the inventory by age band and trip length (perDay times the days of the trip, at
 * least the band's minimum). The request is issued as a whole or not at all: an unknown plan, a
 * trip the plan does not cover or an age outside the plan's bands answers an error, and a
 * traveller who already holds the same plan for the same start date answers the duplicate
 * warning. Issued policies live in memory for the life of the application; the schedule of a
 * kept policy can be written as a PDF into a folder. Answers are JSON strings of the supplier
 * beans, as the callers expect.
 */
@Service
public class InsuranceWSService {

	private static final Logger LOGGER = Logger.getLogger(InsuranceWSService.class);

	private static final String INVENTORY_FILE = "/stubs/inventory/insurance.json";
	private static final String INVENTORY_RESOURCE = "/inventory/insurance.json";
	private static final String ERROR_PREFIX = "Error processing policy request : ";
	private static final String DUPLICATE_WARNING = "Duplicate policy request found";
	private static final String REFERENCE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd" };
	private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

	private static JSONObject inventory;
	private static long inventoryStamp = -1L;

	private final SecureRandom random = new SecureRandom();
	private final Map<String, IssuedPolicy> issuedPolicies = new ConcurrentHashMap<String, IssuedPolicy>();
	private final Map<String, String> policyByTraveller = new ConcurrentHashMap<String, String>();
	private final ObjectMapper mapper = new ObjectMapper();

	/** A policy as the supplier keeps it: the answer given, and what its schedule shows. */
	private static class IssuedPolicy {
		Policy policy;
		String planName;
		String planType;
		String scope;
		String insurer;
		LocalDate startDate;
		LocalDate endDate;
		List<String> coverCountries = new ArrayList<String>();
		String departureCountry;
		Map<String, Double> premiums = new LinkedHashMap<String, Double>();
		double totalPremium;
		String currency;
		LocalDateTime issuedAt;
	}

	public InsuranceWSService() {
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
	}

	/**
	 * Issues one policy for each policy of the request and answers a PolicyIssueResponseBean as
	 * JSON: the policies with a made-up policy number, a transaction reference and the plan's
	 * wording URL; or no policies and an error list (or the duplicate warning) when the request
	 * cannot be issued.
	 */
	public synchronized String issueProduct(PolicyIssueRequestBean policyIssueRequestBean) {
		PolicyIssueResponseBean response = new PolicyIssueResponseBean();
		try {
			List<String> errors = new ArrayList<String>();
			if (policyIssueRequestBean == null || policyIssueRequestBean.getPolicies() == null || policyIssueRequestBean.getPolicies().isEmpty()) {
				return toJson(failed(response, "no traveller to insure"));
			}
			TravelInformation travel = policyIssueRequestBean.getTravelInformation();
			LocalDate start = travel != null ? parseDate(travel.getStartDate()) : null;
			LocalDate end = travel != null ? parseDate(travel.getEndDate()) : null;
			if (start == null || end == null) {
				return toJson(failed(response, "trip start and end dates are required"));
			}
			if (end.isBefore(start)) {
				return toJson(failed(response, "trip ends before it starts"));
			}
			if (start.isBefore(LocalDate.now())) {
				return toJson(failed(response, "trip starts in the past"));
			}
			long days = ChronoUnit.DAYS.between(start, end) + 1;
			List<String> coverCountries = new ArrayList<String>();
			if (travel.getCoverCountries() != null) {
				for (CoverCountry country : travel.getCoverCountries()) {
					if (country != null && country.getCountryCode() != null && !country.getCountryCode().trim().isEmpty()) {
						coverCountries.add(country.getCountryCode().trim());
					}
				}
			}
			JSONObject inv = loadInventory();
			String currency = inv.optString("currency", "USD");

			List<IssuedPolicy> toIssue = new ArrayList<IssuedPolicy>();
			List<String> travellerKeys = new ArrayList<String>();
			int number = 0;
			for (Policy requested : policyIssueRequestBean.getPolicies()) {
				number++;
				String code = requested != null && requested.getPolicyInformation() != null ? requested.getPolicyInformation().getProductCode() : null;
				JSONObject plan = findPlan(inv, code);
				if (plan == null) {
					errors.add("policy " + number + ": unknown plan " + code);
					continue;
				}
				if (requested.getInsured() == null || requested.getInsured().isEmpty()) {
					errors.add("policy " + number + ": no insured person");
					continue;
				}
				if (days < plan.optInt("minTripDays", 1) || days > plan.optInt("maxTripDays", 365)) {
					errors.add("policy " + number + ": plan " + code + " covers trips of " + plan.optInt("minTripDays", 1) + " to "
							+ plan.optInt("maxTripDays", 365) + " days, not " + days);
					continue;
				}
				String excluded = excludedCountry(plan, coverCountries);
				if (excluded != null) {
					errors.add("policy " + number + ": plan " + code + " does not cover " + excluded);
					continue;
				}
				IssuedPolicy issued = new IssuedPolicy();
				issued.planName = plan.optString("name");
				issued.planType = plan.optString("type");
				issued.scope = plan.optString("scope");
				issued.insurer = inv.optString("insurer");
				issued.startDate = start;
				issued.endDate = end;
				issued.coverCountries.addAll(coverCountries);
				issued.departureCountry = travel.getDeparturecountry();
				issued.currency = currency;
				List<Insured> insuredList = new ArrayList<Insured>();
				for (Insured person : requested.getInsured()) {
					if (person == null || isBlank(person.getFirstname()) || isBlank(person.getSurname())) {
						errors.add("policy " + number + ": insured person without a name");
						continue;
					}
					int age = ageOf(person, start);
					JSONObject band = bandFor(plan, age);
					if (band == null) {
						errors.add("policy " + number + ": plan " + code + " does not insure " + person.getFirstname() + " " + person.getSurname()
								+ " aged " + age);
						continue;
					}
					double premium = round(Math.max(band.optDouble("minimum", 0.0), band.optDouble("perDay", 0.0) * days));
					person.setAge(age);
					insuredList.add(person);
					issued.premiums.put(person.getFirstname() + " " + person.getSurname() + " (" + age + ")", premium);
					issued.totalPremium = round(issued.totalPremium + premium);
				}
				Insured first = requested.getInsured().get(0);
				if (first == null) {
					continue;
				}
				String travellerKey = upper(code) + "|" + upper(first.getFirstname()) + "|" + upper(first.getSurname()) + "|"
						+ upper(first.getPassportNumber()) + "|" + start;
				if (policyByTraveller.containsKey(travellerKey) || travellerKeys.contains(travellerKey)) {
					response.setPolicies(null);
					ErrorResponseMsg warning = new ErrorResponseMsg();
					warning.setWarning(DUPLICATE_WARNING);
					warning.setWarningFull(DUPLICATE_WARNING + " for " + first.getFirstname() + " " + first.getSurname() + " on plan " + code
							+ " from " + start);
					response.setErrorResponseMsg(warning);
					LOGGER.info("Insurance issue refused as a duplicate: " + warning.getWarningFull());
					return toJson(response);
				}
				travellerKeys.add(travellerKey);
				Policy policy = new Policy();
				policy.setEmail(!isBlank(requested.getEmail()) ? requested.getEmail() : first.getEmail());
				policy.setInsured(insuredList);
				PolicyInformation information = new PolicyInformation();
				information.setProductCode(code);
				information.setPolicyRulesURL(plan.optString("policyWordingUrl", null));
				policy.setPolicyInformation(information);
				issued.policy = policy;
				toIssue.add(issued);
			}
			if (!errors.isEmpty()) {
				return toJson(failed(response, String.join("; ", errors)));
			}
			List<Policy> policies = new ArrayList<Policy>();
			for (int i = 0; i < toIssue.size(); i++) {
				IssuedPolicy issued = toIssue.get(i);
				String policyNumber = newPolicyNumber();
				issued.policy.getPolicyInformation().setPolicyNumber(policyNumber);
				issued.policy.getPolicyInformation().setTransactionReference("TX" + randomText(10));
				issued.issuedAt = LocalDateTime.now();
				issuedPolicies.put(policyNumber, issued);
				policyByTraveller.put(travellerKeys.get(i), policyNumber);
				policies.add(issued.policy);
				LOGGER.info("Insurance policy " + policyNumber + " issued on plan " + issued.policy.getPolicyInformation().getProductCode() + " for "
						+ issued.premiums.keySet() + ", premium " + issued.totalPremium + " " + issued.currency);
			}
			response.setPolicies(policies);
		} catch (Exception e) {
			LOGGER.error("Insurance issue failed: " + e.getMessage(), e);
			failed(response, e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return toJson(response);
	}

	/**
	 * Writes the schedule of each kept policy named in the request as "policy number.pdf" into
	 * the request's folder (created when missing), and answers as JSON which policies were
	 * written and which are not known.
	 */
	public String downloadSchedule(PolicyResendRequestBean policyResendRequestBean) {
		JSONObject answer = new JSONObject();
		JSONArray written = new JSONArray();
		JSONArray unknown = new JSONArray();
		answer.put("written", written);
		answer.put("notFound", unknown);
		try {
			if (policyResendRequestBean == null || isBlank(policyResendRequestBean.getFilePath()) || policyResendRequestBean.getPolicyNumbers() == null) {
				answer.put("error", "policy numbers and a folder are required");
				return answer.toString();
			}
			Path folder = Paths.get(policyResendRequestBean.getFilePath()).toAbsolutePath().normalize();
			Files.createDirectories(folder);
			for (String policyNumber : policyResendRequestBean.getPolicyNumbers()) {
				String number = policyNumber != null ? policyNumber.trim() : "";
				IssuedPolicy issued = issuedPolicies.get(number);
				if (issued == null || !number.matches("[A-Za-z0-9-]+")) {
					unknown.put(number);
					LOGGER.info("Insurance schedule asked for an unknown policy " + number);
					continue;
				}
				File file = folder.resolve(number + ".pdf").toFile();
				writeSchedule(issued, file);
				written.put(file.getPath());
				LOGGER.info("Insurance schedule of " + number + " written to " + file.getPath());
			}
		} catch (Exception e) {
			LOGGER.error("Insurance schedule download failed: " + e.getMessage(), e);
			answer.put("error", e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return answer.toString();
	}

	private void writeSchedule(IssuedPolicy issued, File file) throws Exception {
		Document document = new Document();
		OutputStream out = new FileOutputStream(file);
		try {
			PdfWriter.getInstance(document, out);
			document.open();
			Font title = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16);
			Font heading = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
			Font text = FontFactory.getFont(FontFactory.HELVETICA, 10);
			PolicyInformation information = issued.policy.getPolicyInformation();
			document.add(new Paragraph("Policy Schedule", title));
			document.add(new Paragraph(issued.insurer, text));
			document.add(new Paragraph(" ", text));
			document.add(new Paragraph("Policy number: " + information.getPolicyNumber(), heading));
			document.add(new Paragraph("Transaction reference: " + information.getTransactionReference(), text));
			document.add(new Paragraph("Plan: " + issued.planName + " (" + information.getProductCode() + "), " + issued.planType, text));
			document.add(new Paragraph("Area of cover: " + issued.scope, text));
			document.add(new Paragraph("Period of cover: " + issued.startDate.format(SHOWN_DATE) + " to " + issued.endDate.format(SHOWN_DATE), text));
			if (!issued.coverCountries.isEmpty()) {
				document.add(new Paragraph("Countries of travel: " + String.join(", ", issued.coverCountries), text));
			}
			if (!isBlank(issued.departureCountry)) {
				document.add(new Paragraph("Departing from: " + issued.departureCountry, text));
			}
			document.add(new Paragraph("Issued: " + issued.issuedAt.toLocalDate().format(SHOWN_DATE), text));
			document.add(new Paragraph(" ", text));
			document.add(new Paragraph("Insured persons", heading));
			for (Map.Entry<String, Double> premium : issued.premiums.entrySet()) {
				document.add(new Paragraph(premium.getKey() + ": " + premium.getValue() + " " + issued.currency, text));
			}
			document.add(new Paragraph("Total premium: " + issued.totalPremium + " " + issued.currency, heading));
			if (!isBlank(issued.policy.getEmail())) {
				document.add(new Paragraph("Policy documents sent to: " + issued.policy.getEmail(), text));
			}
			if (!isBlank(information.getPolicyRulesURL())) {
				document.add(new Paragraph("Policy wording: " + information.getPolicyRulesURL(), text));
			}
		} finally {
			if (document.isOpen()) {
				document.close();
			}
			out.close();
		}
	}

	private static JSONObject findPlan(JSONObject inv, String code) {
		if (code == null) {
			return null;
		}
		JSONArray plans = inv.optJSONArray("plans");
		for (int i = 0; plans != null && i < plans.length(); i++) {
			if (code.trim().equalsIgnoreCase(plans.getJSONObject(i).optString("code"))) {
				return plans.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject bandFor(JSONObject plan, int age) {
		JSONArray bands = plan.optJSONArray("ageBands");
		for (int i = 0; bands != null && i < bands.length(); i++) {
			JSONObject band = bands.getJSONObject(i);
			if (age >= band.optInt("minAge", 0) && age <= band.optInt("maxAge", 200)) {
				return band;
			}
		}
		return null;
	}

	private static String excludedCountry(JSONObject plan, List<String> coverCountries) {
		JSONArray excluded = plan.optJSONArray("excludedCountries");
		for (int i = 0; excluded != null && i < excluded.length(); i++) {
			for (String country : coverCountries) {
				if (country.equalsIgnoreCase(excluded.optString(i))) {
					return country;
				}
			}
		}
		return null;
	}

	/** The age at the start of the trip from the date of birth when it reads as a date, else the age given. */
	private static int ageOf(Insured person, LocalDate start) {
		LocalDate dob = parseDate(person.getDob());
		if (dob != null && !dob.isAfter(start)) {
			return Period.between(dob, start).getYears();
		}
		return Math.max(0, person.getAge());
	}

	private static LocalDate parseDate(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String text = value.trim();
		if (text.length() > 10) {
			text = text.substring(0, 10);
		}
		for (String pattern : DATE_PATTERNS) {
			try {
				return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
			} catch (Exception e) {
				// try the next pattern
			}
		}
		return null;
	}

	private PolicyIssueResponseBean failed(PolicyIssueResponseBean response, String reason) {
		response.setPolicies(null);
		ErrorResponseMsg error = new ErrorResponseMsg();
		List<String> errors = new ArrayList<String>();
		errors.add(ERROR_PREFIX + reason);
		error.setError(errors);
		response.setErrorResponseMsg(error);
		LOGGER.info("Insurance issue refused: " + reason);
		return response;
	}

	private String newPolicyNumber() {
		String number;
		do {
			number = "PL" + randomText(10);
		} while (issuedPolicies.containsKey(number));
		return number;
	}

	private String randomText(int length) {
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(REFERENCE_CHARACTERS.charAt(random.nextInt(REFERENCE_CHARACTERS.length())));
		}
		return text.toString();
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (Exception e) {
			LOGGER.error("Insurance answer could not be written: " + e.getMessage(), e);
			return null;
		}
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String upper(String value) {
		return value != null ? value.trim().toUpperCase(Locale.ROOT) : "";
	}

	private static double round(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	private static synchronized JSONObject loadInventory() throws Exception {
		File file = new File(System.getProperty("user.dir") + INVENTORY_FILE);
		if (file.isFile()) {
			if (inventory == null || file.lastModified() != inventoryStamp) {
				inventory = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				inventoryStamp = file.lastModified();
				LOGGER.info("Insurance inventory loaded from " + file.getPath());
			}
			return inventory;
		}
		if (inventory == null) {
			InputStream in = InsuranceWSService.class.getResourceAsStream(INVENTORY_RESOURCE);
			if (in == null) {
				throw new IllegalStateException("Insurance inventory not found: " + file.getPath());
			}
			try {
				inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		}
		return inventory;
	}
}
