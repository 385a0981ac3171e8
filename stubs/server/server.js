// Stand-in server for the two services the app talks to and that can't be had here:
//  - the kundali web service (/kundali/): city search over the npm package city-timezones, and the
//    birth chart and ashtakvarga computed with the npm package astronomy-engine;
//  - the ad service (/ads/): a plain stand-in that lists the apps of ads.json with a placeholder
//    icon and counts clicks and downloads in memory.
// It listens on localhost, port KUNDALI_STUB_PORT (default 8765, the one the app names).
'use strict';
const net = require('net');
const fs = require('fs');
const path = require('path');
const Astronomy = require('astronomy-engine');
const cities = require('city-timezones').cityMapping;

const PORT = Number(process.env.KUNDALI_STUB_PORT || 8765);
const ADS = JSON.parse(fs.readFileSync(path.join(__dirname, 'ads.json'), 'utf8'));
const ICON = fs.readFileSync(path.join(__dirname, 'icon.png'));

const SUN = 0, MOON = 1, RAHU = 7, KETU = 8, ASC = 9;
const BODIES = ['Sun', 'Moon', 'Mars', 'Mercury', 'Jupiter', 'Venus', 'Saturn'];
// Combustion orbs from the Sun in degrees, and when retrograde, by planet id.
const COMBUST = {1: [12, 12], 2: [17, 17], 3: [14, 12], 4: [11, 11], 5: [10, 8], 6: [15, 15]};
// The ascendant's pair first, the Moon's second, then the others.
const CHART_ORDER = [ASC, MOON, 0, 2, 3, 4, 5, 6, RAHU, KETU];
// Benefic places, houses counted from each contributor (Sun..Saturn, then the ascendant), per planet Sun..Saturn.
const BENEFIC = [
  [[1, 2, 4, 7, 8, 9, 10, 11], [3, 6, 10, 11], [1, 2, 4, 7, 8, 9, 10, 11], [3, 5, 6, 9, 10, 11, 12], [5, 6, 9, 11], [6, 7, 12], [1, 2, 4, 7, 8, 9, 10, 11], [3, 4, 6, 10, 11, 12]],
  [[3, 6, 7, 8, 10, 11], [1, 3, 6, 7, 10, 11], [2, 3, 5, 6, 9, 10, 11], [1, 3, 4, 5, 7, 8, 10, 11], [1, 4, 7, 8, 10, 11, 12], [3, 4, 5, 7, 9, 10, 11], [3, 5, 6, 11], [3, 6, 10, 11]],
  [[3, 5, 6, 10, 11], [3, 6, 11], [1, 2, 4, 7, 8, 10, 11], [3, 5, 6, 11], [6, 10, 11, 12], [6, 8, 11, 12], [1, 4, 7, 8, 9, 10, 11], [1, 3, 6, 10, 11]],
  [[5, 6, 9, 11, 12], [2, 4, 6, 8, 10, 11], [1, 2, 4, 7, 8, 9, 10, 11], [1, 3, 5, 6, 9, 10, 11, 12], [6, 8, 11, 12], [1, 2, 3, 4, 5, 8, 9, 11], [1, 2, 4, 7, 8, 9, 10, 11], [1, 2, 4, 6, 8, 10, 11]],
  [[1, 2, 3, 4, 7, 8, 9, 10, 11], [2, 5, 7, 9, 11], [1, 2, 4, 7, 8, 10, 11], [1, 2, 4, 5, 6, 9, 10, 11], [1, 2, 3, 4, 7, 8, 10, 11], [2, 5, 6, 9, 10, 11], [3, 5, 6, 12], [1, 2, 4, 5, 6, 7, 9, 10, 11]],
  [[8, 11, 12], [1, 2, 3, 4, 5, 8, 9, 11, 12], [3, 5, 6, 9, 11, 12], [3, 5, 6, 9, 11], [5, 8, 9, 10, 11], [1, 2, 3, 4, 5, 8, 9, 10, 11], [3, 4, 5, 8, 9, 10, 11], [1, 2, 3, 4, 5, 8, 9, 11]],
  [[1, 2, 4, 7, 8, 10, 11], [3, 6, 11], [3, 5, 6, 10, 11, 12], [6, 8, 9, 10, 11, 12], [5, 6, 11, 12], [6, 11, 12], [3, 5, 6, 11], [1, 3, 4, 6, 10, 11]],
];

let transactionId = 0;
const clicks = {};
const downloads = {};

const mod = (x, m) => ((x % m) + m) % m;
const rad = (d) => d * Math.PI / 180;

// Minutes that the wall clock of time zone tz is ahead of UT at the instant ms.
function zoneOffsetMinutes(tz, ms) {
  const parts = {};
  for (const p of new Intl.DateTimeFormat('en-US', {timeZone: tz, hourCycle: 'h23', year: 'numeric', month: 'numeric',
    day: 'numeric', hour: 'numeric', minute: 'numeric', second: 'numeric'}).formatToParts(new Date(ms))) {
    parts[p.type] = Number(p.value);
  }
  const wall = Date.UTC(parts.year, parts.month - 1, parts.day, parts.hour, parts.minute, parts.second);
  return (wall - Math.floor(ms / 1000) * 1000) / 60000;
}

// The UT instant of a birth given in local time at the GeoId's time zone (longitude/15 h where the GeoId is unknown).
function birthInstant(b) {
  const wall = Date.UTC(b.Year, b.Month - 1, b.Day, b.Hour, b.Minute, b.Second);
  const city = cities[b.GeoId];
  if (!city) return new Date(wall - b.Longitude / 15 * 3600000);
  let ms = wall - zoneOffsetMinutes(city.timezone, wall) * 60000;
  ms = wall - zoneOffsetMinutes(city.timezone, ms) * 60000;
  return new Date(ms);
}

function ayanamsa(time) {
  return 23.853 + 1.3969 * time.tt / 36525;
}

// Tropical apparent geocentric ecliptic longitude of date of planet id 0..8.
function tropical(id, time) {
  if (id === MOON) return Astronomy.EclipticGeoMoon(time).lon;
  if (id === RAHU || id === KETU) {
    const node = 125.04452 - 1934.136261 * time.tt / 36525;
    return mod(id === RAHU ? node : node + 180, 360);
  }
  return Astronomy.Ecliptic(Astronomy.GeoVector(BODIES[id], time, true)).elon;
}

function ascendant(time, latitude, longitude) {
  const ramc = rad(mod(Astronomy.SiderealTime(time) * 15 + longitude, 360));
  const eps = rad(Astronomy.e_tilt(time).tobl);
  const asc = Math.atan2(Math.cos(ramc), -(Math.sin(ramc) * Math.cos(eps) + Math.tan(rad(latitude)) * Math.sin(eps)));
  return mod(asc * 180 / Math.PI, 360);
}

// Divisional sign (0 Aries .. 11 Pisces) of a sidereal longitude.
const VARGAS = {
  D1: (s) => s,
  D2: (s, d) => ((s % 2 === 0) === (d < 15) ? 4 : 3),
  D3: (s, d) => (s + 4 * Math.floor(d / 10)) % 12,
  D4: (s, d) => (s + 3 * Math.floor(d / 7.5)) % 12,
  D7: (s, d) => (s + (s % 2 === 0 ? 0 : 6) + Math.floor(d * 7 / 30)) % 12,
  D9: (s, d, l) => Math.floor(l * 9 / 30) % 12,
};
const varga = (name, l) => VARGAS[name](Math.floor(l / 30), l % 30, l);

// Sidereal longitudes by id 0..9, with each planet's motion.
function chart(b) {
  const time = Astronomy.MakeTime(birthInstant(b));
  const later = time.AddDays(1 / 24);
  const aya = ayanamsa(time);
  const bodies = [];
  for (let id = 0; id <= 8; id++) {
    const lon = tropical(id, time);
    bodies.push({id, lon: mod(lon - aya, 360), falling: mod(tropical(id, later) - lon + 180, 360) - 180 < 0});
  }
  bodies.push({id: ASC, lon: mod(ascendant(time, b.Latitude, b.Longitude) - aya, 360)});
  return bodies;
}

function planetsOf(bodies) {
  const sun = bodies[SUN].lon;
  return bodies.filter((p) => p.id !== ASC).map((p) => {
    const retro = p.id === RAHU || p.id === KETU || (p.id !== SUN && p.id !== MOON && p.falling);
    const orb = COMBUST[p.id];
    const fromSun = Math.abs(mod(p.lon - sun + 180, 360) - 180);
    return {
      Id: p.id, Longitude: p.lon, NakshtraId: Math.floor(p.lon * 27 / 360) + 1,
      Pada: Math.floor(mod(p.lon, 40 / 3) * 3 / 10) + 1, IsRetrograde: retro,
      IsCombusted: !!orb && fromSun <= orb[retro ? 1 : 0],
    };
  });
}

function kundliInfo(b) {
  const bodies = chart(b);
  const ordered = CHART_ORDER.map((id) => bodies[id]);
  const kundlis = ['D1', 'D2', 'D3', 'D4', 'D7', 'D9'].map((name) =>
    ordered.map((p) => String(p.id) + varga(name, p.lon).toString(16)).join(''));
  const karaka = bodies.slice(0, 7).reduce((a, p) => (p.lon % 30 > a.lon % 30 ? p : a));
  const city = cities[b.GeoId] || {city: '', province: '', country: ''};
  return {
    TransactionId: ++transactionId, Kundlis: kundlis, Planets: planetsOf(bodies),
    KarakamsaAscendent: String(varga('D9', karaka.lon) + 1),
    LocationInfo: {City: city.city, State: city.province, Country: city.country},
  };
}

function vargas(b) {
  const bodies = chart(b);
  const contributors = [0, 1, 2, 3, 4, 5, 6, ASC].map((id) => Math.floor(bodies[id].lon / 30));
  const prasthara = BENEFIC.map((table, planet) => ({
    Planet: planet,
    Vargas: table.map((houses, c) => Array.from({length: 12}, (_, sign) =>
      (houses.includes(mod(sign - contributors[c], 12) + 1) ? 1 : 0))),
  }));
  const ashtak = prasthara.map((p) => Array.from({length: 12}, (_, sign) =>
    p.Vargas.reduce((sum, row) => sum + row[sign], 0)));
  return {Ashtakvarga: ashtak, Prastharashtakvargas: prasthara};
}

function searchCities(text) {
  const prefix = text.toLowerCase();
  return cities.map((c, index) => ({c, index}))
    .filter(({c}) => prefix && (c.city.toLowerCase().startsWith(prefix) || c.city_ascii.toLowerCase().startsWith(prefix)))
    .sort((a, b) => b.c.pop - a.c.pop).slice(0, 20)
    .map(({c, index}) => ({GID: String(index), LO: c.city, ST: c.province, CO: c.country, LAT: c.lat, LON: c.lng}));
}

// A service answer: ISEX true, and no RV, where the body can't be read.
function serviceAnswer(name, body, compute) {
  let answer;
  try {
    const b = JSON.parse(body);
    for (const key of ['Year', 'Month', 'Day', 'Hour', 'Minute', 'Second', 'Latitude', 'Longitude']) {
      if (typeof b[key] !== 'number') throw new Error('no ' + key);
    }
    answer = {ISEX: false, RV: compute(b)};
  } catch (e) {
    answer = {ISEX: true};
  }
  return {[name]: answer};
}

function route(method, target, body) {
  const [pathname] = target.split('?');
  const form = Object.fromEntries(new URLSearchParams(body));
  if (method === 'GET' && pathname.startsWith('/kundali/GetGeoLocations/')) {
    const text = decodeURIComponent(pathname.slice('/kundali/GetGeoLocations/'.length).replace(/\+/g, ' '));
    return {json: {GetGeoLocationsResult: {RV: searchCities(text)}}};
  }
  if (method === 'POST' && pathname === '/kundali/GetKundliInfo') {
    return {json: serviceAnswer('GetKundliInfoResult', body, kundliInfo)};
  }
  if (method === 'POST' && pathname === '/kundali/GetPrastharashtakAndAshtakVargas') {
    return {json: serviceAnswer('GetPrastharashtakAndAshtakVargasResult', body, vargas)};
  }
  if (method === 'POST' && pathname === '/ads/getad.php') {
    const data = ADS.filter((a) => a.package_name !== form.packagename).map((a) =>
      ({app_name: a.app_name, package_name: a.package_name, app_icon: `http://localhost:${PORT}/ads/icon.png`}));
    return {json: {success: 1, data}};
  }
  if (method === 'POST' && pathname === '/ads/updatecount.php') {
    clicks[form.clickedpackagename] = (clicks[form.clickedpackagename] || 0) + 1;
    return {json: {success: 1}};
  }
  if (method === 'POST' && pathname === '/ads/updatedownloadcount.php') {
    downloads[form.packagename] = (downloads[form.packagename] || 0) + 1;
    return {json: {success: 1}};
  }
  if (method === 'GET' && pathname === '/ads/counts.php') return {json: {clicks, downloads}};
  if (method === 'GET' && pathname === '/ads/icon.png') return {type: 'image/png', data: ICON};
  return {status: '404 Not Found', json: {error: 'not found'}};
}

// HTTP/1.1 read by hand: the JVM sends a typed space raw in the request line ("GET /.../new d HTTP/1.1"),
// which Node's HTTP parser refuses, so the target is all between the method and the version.
function handle(socket) {
  let buffer = Buffer.alloc(0);
  socket.on('data', (chunk) => {
    buffer = Buffer.concat([buffer, chunk]);
    const end = buffer.indexOf('\r\n\r\n');
    if (end < 0) return;
    const lines = buffer.slice(0, end).toString('latin1').split('\r\n');
    const length = Number((lines.find((l) => /^content-length:/i.test(l)) || ':0').split(':')[1]);
    if (buffer.length < end + 4 + length) return;
    socket.removeAllListeners('data');
    const requestLine = lines[0];
    const method = requestLine.slice(0, requestLine.indexOf(' '));
    const target = requestLine.slice(method.length + 1, requestLine.lastIndexOf(' '));
    let answer;
    try {
      answer = route(method, target, buffer.slice(end + 4, end + 4 + length).toString('utf8'));
    } catch (e) {
      answer = {status: '500 Internal Server Error', json: {error: String(e)}};
    }
    const data = answer.data || Buffer.from(JSON.stringify(answer.json));
    socket.end(Buffer.concat([Buffer.from(`HTTP/1.1 ${answer.status || '200 OK'}\r\nContent-Type: ${answer.type || 'application/json; charset=utf-8'}\r\n`
      + `Content-Length: ${data.length}\r\nConnection: close\r\n\r\n`), data]));
  });
  socket.on('error', () => {});
}

if (require.main === module) {
  net.createServer(handle).listen(PORT, '127.0.0.1', () => console.log(`stand-in server on http://localhost:${PORT}`));
}

module.exports = {kundliInfo, vargas, searchCities};
