// Stand-in of the app's backend: its data, in memory, seeded from stubs/server/data/seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Everything the server knows: organizations, courses, ads, parents (accounts), reviews, the
 * parents' collected / trial-applied / bought courses, SMS codes, error reports and uploaded files.
 * The record classes' field names are those of seed.json.
 */
public final class Store {

	/** The data directory, relative to the working directory (the project root). */
	public static final Path DATA = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	public static final class Org {
		public int id;
		public String name, area, address, tel, img, intro;
		public double lat, lng;
		public boolean verified;
		/** teachQuality, strengthTeacher, campusEnvironment, trafficEasy: 0-5. */
		public Map<String, Double> scores = new HashMap<>();
		/** foundTime, teacherNum, teachAge, qualifications, studentNum, facilities, sanitary, schoolArea. */
		public Map<String, String> facts = new HashMap<>();
		public List<Branch> branches = new ArrayList<>();

		double score(String key) {
			Double d = scores.get(key);
			return d == null ? 0 : d;
		}

		/** The overall rating: the mean of its four scores. */
		double overall() {
			return (score("teachQuality") + score("strengthTeacher") + score("campusEnvironment") + score("trafficEasy")) / 4;
		}
	}

	public static final class Branch {
		public String name, address, tel;
	}

	public static final class Course {
		public int id, organizeid;
		public String subject, subtitle, category, ageObject, schooltime, courseNum, enrollment, remark, details;
		public int presentPrice, originalPrice;
		/** The value of the one voucher the course takes (0 when voucherDo is "否"). */
		public int voucherNum;
		/** "是" or "否". */
		public String dayRefund, proportionalRefund, freeAudition, voucherDo;
		/** Promoted (the coupon badge). */
		public boolean top;
		/** The next class date, counted from the day the store is seeded. */
		public int startsInDays;
		public List<String> images = new ArrayList<>();
		/** Counts from before the stand-in's own records, which add to them. */
		public int collectCount, listenCount, orderCount;
		transient LocalDate time;

		boolean yes(String flag) {
			return "是".equals(flag);
		}
	}

	public static final class Ad {
		public int id;
		public String image;
		public Integer courseid, organizeid;
	}

	public static final class Parent {
		public int id;
		public String accountId, password, username, sex, birth, address, face, inviter;
		public int vouchers;
		/** The day of the last daily sign-in (yyyy-MM-dd, null for never) and the run of days it ends. */
		public String lastSign;
		public int signStreak;
	}

	/** A parent's collected, trial-applied or bought course. */
	public static final class Mark {
		/** The record's own id (collectCourse.id, listenCourse.id, orderCourse.id), unique within its list. */
		public int id;
		public int parentid, courseid;
		public String time;
		/** Any other params the app sent with it. */
		public Map<String, String> extra;
	}

	public static final class Review {
		public int id, parentid;
		/** The course reviewed, or null for a review of the organization itself. */
		public Integer courseid;
		public int organizeid;
		public String time, rating, content;
		public List<String> images = new ArrayList<>();
	}

	public static final class WrongReport {
		public int organizeid;
		public List<String> items;
		public String time;
	}

	/** The shape of seed.json. */
	private static final class Seed {
		List<Org> organizations = new ArrayList<>();
		List<Course> courses = new ArrayList<>();
		List<Ad> ads = new ArrayList<>();
		List<Parent> parents = new ArrayList<>();
		List<Mark> collects = new ArrayList<>(), listens = new ArrayList<>(), orders = new ArrayList<>();
		List<Review> reviews = new ArrayList<>();
		List<Map<String, String>> recommends = new ArrayList<>();
	}

	public final Map<Integer, Org> orgs = new LinkedHashMap<>();
	public final Map<Integer, Course> courses = new LinkedHashMap<>();
	public final List<Ad> ads;
	public final Map<Integer, Parent> parents = new LinkedHashMap<>();
	public final List<Mark> collects, listens, orders;
	public final List<Review> reviews;
	public final List<WrongReport> wrongReports = new ArrayList<>();
	/** Feedback messages and school applications as sent; the recommended apps (appName, appProfile, img, freedown). */
	public final List<Map<String, String>> feedbacks = new ArrayList<>(), applications = new ArrayList<>();
	public final List<Map<String, String>> recommends;
	/** The last SMS code sent to each number. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Uploaded files by path ("upload/..."), served like the images. */
	public final Map<String, byte[]> uploads = new HashMap<>();
	/** Numbers whose owner passed the SMS check for a change of phone (ProfileApi), not yet moved. */
	public final java.util.Set<String> checkedOldAccounts = new java.util.HashSet<>();
	private final Random random = new Random();

	private Store(Seed seed) {
		LocalDate today = LocalDate.now();
		for (Org o : seed.organizations) {
			orgs.put(o.id, o);
		}
		for (Course c : seed.courses) {
			c.time = today.plusDays(c.startsInDays);
			courses.put(c.id, c);
		}
		ads = seed.ads;
		for (Parent p : seed.parents) {
			parents.put(p.id, p);
		}
		collects = seed.collects;
		listens = seed.listens;
		orders = seed.orders;
		reviews = seed.reviews;
		recommends = seed.recommends;
		for (Review r : reviews) {
			if (r.courseid != null && courses.containsKey(r.courseid)) {
				r.organizeid = courses.get(r.courseid).organizeid;
			}
		}
	}

	/** Reads seed.json from {@link #DATA}. */
	public static Store load() {
		try {
			String text = new String(Files.readAllBytes(DATA.resolve("seed.json")), StandardCharsets.UTF_8);
			return new Store(new Gson().fromJson(text, Seed.class));
		} catch (IOException e) {
			throw new IllegalStateException("stub server: cannot read " + DATA.toAbsolutePath().resolve("seed.json"), e);
		}
	}

	// ---------------------------------------------------------------- files

	/** A served file: an upload, or an image under data/img/; null if none. */
	public byte[] file(String path) {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		Path f = DATA.resolve(path).normalize();
		if (!f.startsWith(DATA.resolve("img").normalize()) || !Files.isRegularFile(f)) {
			return null;
		}
		try {
			return Files.readAllBytes(f);
		} catch (IOException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- lookups

	public Course course(String id) {
		return courses.get(toInt(id));
	}

	public Org org(String id) {
		return orgs.get(toInt(id));
	}

	public Parent parent(String id) {
		return parents.get(toInt(id));
	}

	public Parent parentByAccount(String accountId) {
		for (Parent p : parents.values()) {
			if (p.accountId.equals(accountId)) {
				return p;
			}
		}
		return null;
	}

	public Org orgOf(Course c) {
		return orgs.get(c.organizeid);
	}

	public List<Course> coursesOf(Org o) {
		return courses.values().stream().filter(c -> c.organizeid == o.id).collect(Collectors.toList());
	}

	static int toInt(String s) {
		try {
			return s == null ? -1 : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- parents' marks

	public static Mark find(List<Mark> marks, int parentid, int courseid) {
		for (Mark m : marks) {
			if (m.parentid == parentid && m.courseid == courseid) {
				return m;
			}
		}
		return null;
	}

	public Mark mark(List<Mark> marks, int parentid, int courseid, Map<String, String> extra) {
		Mark m = new Mark();
		m.id = marks.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		m.parentid = parentid;
		m.courseid = courseid;
		m.time = now();
		m.extra = extra;
		marks.add(m);
		return m;
	}

	static int count(List<Mark> marks, int courseid) {
		int n = 0;
		for (Mark m : marks) {
			if (m.courseid == courseid) {
				n++;
			}
		}
		return n;
	}

	public int collectCount(Course c) {
		return c.collectCount + count(collects, c.id);
	}

	public int listenCount(Course c) {
		return c.listenCount + count(listens, c.id);
	}

	public int orderCount(Course c) {
		return c.orderCount + count(orders, c.id);
	}

	// ---------------------------------------------------------------- reviews and ratings

	/** Newest first; reviews of the same time, the later written first. */
	static final Comparator<Review> NEWEST = Comparator.comparing((Review r) -> r.time).thenComparingInt(r -> r.id).reversed();

	/** The course's reviews, newest first. */
	public List<Review> reviewsOfCourse(Course c) {
		return reviews.stream().filter(r -> r.courseid != null && r.courseid == c.id)
				.sorted(NEWEST).collect(Collectors.toList());
	}

	/** The organization's reviews (of itself and of its courses), newest first. */
	public List<Review> reviewsOfOrg(Org o) {
		return reviews.stream().filter(r -> r.organizeid == o.id)
				.sorted(NEWEST).collect(Collectors.toList());
	}

	static int ratingValue(String rating) {
		return "优秀".equals(rating) ? 5 : "良好".equals(rating) ? 4 : "中等".equals(rating) ? 3 : 0;
	}

	/** A 0-5 score as the app's rating word: 优秀 (>= 4.5), 良好 (>= 3.5), else 中等; null for no score. */
	static String word(double score) {
		if (score <= 0) {
			return null;
		}
		return score >= 4.5 ? "优秀" : score >= 3.5 ? "良好" : "中等";
	}

	/** The course's rating word from the mean of its reviews; null when it has none. */
	public String courseRating(Course c) {
		return word(reviewsOfCourse(c).stream().mapToInt(r -> ratingValue(r.rating)).average().orElse(0));
	}

	// ---------------------------------------------------------------- SMS

	/** Makes a 6-digit code for the number, remembers it and writes the SMS to the log. */
	public String sendSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(mobile, code);
		StubServer.log("SMS to " + mobile + ": 【小宝爱学】您的验证码是" + code + "，请勿告诉他人。");
		return code;
	}

	/** Whether the code is the last one sent to the number; a right code is used up. */
	public boolean useSms(String mobile, String code) {
		if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	// ---------------------------------------------------------------- misc

	public int nextParentId() {
		return parents.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
	}

	public int nextReviewId() {
		return reviews.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
	}

	static String now() {
		return LocalDateTime.now().format(MINUTE);
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(h));
	}
}
