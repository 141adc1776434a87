-- The database the app ships as res/raw/vegasdb (a zip holding "hyderabaddb").
-- DatabaseHelper and CommonDBCalls unzip it and never create a table, so every
-- table a job reads or writes is here. The user tables ship empty; the place
-- tables hold a few Las Vegas places for the search by name (getSearchDetail2),
-- the place detail and the distance lists (SQL function dist of libdistjni).

-- favourites and traffic-cam favourites (ServiceCallFlag '3')
CREATE TABLE tableFAV (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Address TEXT, Latitude REAL, Longitude REAL,
  tableName TEXT, tablerowid INTEGER, ServiceCallFlag TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT, website TEXT);

-- trips and their places
CREATE TABLE tableTrips (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, CreatedDate TEXT);
CREATE TABLE tableTripPlaces (Id INTEGER PRIMARY KEY AUTOINCREMENT, Trip_Id INTEGER, tableName TEXT, Name TEXT,
  TableRow_Id INTEGER, Address TEXT, ServiceCallFlag TEXT, Latitude REAL, Longitude REAL,
  city TEXT, state TEXT, zip TEXT, phone TEXT, CreatedDate TEXT);

-- recent locations (lat/lon kept as the strings the prefs hold) and My Places
CREATE TABLE tableLocations (Id INTEGER PRIMARY KEY AUTOINCREMENT, City TEXT, State TEXT, Latitude TEXT, Longitude TEXT);
CREATE TABLE AddMyplaces (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Latitude REAL, Longitude REAL, ByMap TEXT);

-- poker tournaments (the map key "notes" is kept in fieldFetchDate)
CREATE TABLE tablePoker (Id INTEGER PRIMARY KEY AUTOINCREMENT, casino TEXT, event TEXT, format TEXT, buyin TEXT,
  juice TEXT, onetime TEXT, onetimedate TEXT, recurring_day TEXT, recurring_hour INTEGER, recurring_minute TEXT,
  recurring_type TEXT, fieldFetchDate TEXT, addon TEXT, rebuy TEXT, rebuyamt TEXT, uid TEXT);

-- place tables: the nine tables of DatabaseHelper.getTableList (Utils.COFFEE is Las_Vegas_Coffee),
-- one column set for all
CREATE TABLE Las_Vegas_Restaurant (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_NightLife (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Coffee (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Pharmacy (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Libraries (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Recreation_Swimming_Pools (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Zoos_N_Aquariums (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Parks (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
CREATE TABLE Las_Vegas_Wifi (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Hint_Address TEXT, Area TEXT,
  City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Website TEXT, Latitude REAL, Longitude REAL, Category TEXT,
  Neighbourhood TEXT, PriceRange TEXT, Restaurant_ID TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);

INSERT INTO Las_Vegas_Restaurant (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Website, Latitude, Longitude, Category, Neighbourhood, PriceRange, Restaurant_ID) VALUES
 (1, 'Peppermill Restaurant', '2985 S Las Vegas Blvd', 'North Strip, across from the Fontainebleau', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0101', 'www.peppermilllasvegas.example', 36.1337, -115.1626, 'American, Breakfast', 'North Strip', '$$', ' '),
 (2, 'Bacchanal Buffet', '3570 S Las Vegas Blvd', 'Inside Caesars Palace', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0102', 'www.caesarspalace.example', 36.1162, -115.1745, 'Buffet', 'Center Strip', '$$$', '4521'),
 (3, 'Mon Ami Gabi', '3655 S Las Vegas Blvd', 'Paris Las Vegas, "on the Strip" patio', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0103', 'www.monamigabi.example', 36.1126, -115.1724, 'French', 'Center Strip', '$$$', '1187'),
 (4, 'Lotus of Siam', '620 E Flamingo Rd', NULL, 'East of Strip', 'Las Vegas', 'NV', '89119', '702-555-0104', 'www.lotusofsiam.example', 36.1146, -115.1503, 'Thai', 'East of Strip', '$$', ' '),
 (5, 'Hugo''s Cellar', '202 Fremont St', 'Four Queens, lower level', 'Downtown', 'Las Vegas', 'NV', '89101', '702-555-0105', 'www.hugoscellar.example', 36.1707, -115.1452, 'Steakhouse', 'Downtown', '$$$$', '2230');

INSERT INTO Las_Vegas_NightLife (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Website, Latitude, Longitude, Category, Neighbourhood, PriceRange) VALUES
 (1, 'Peppermill Fireside Lounge', '2985 S Las Vegas Blvd', 'Behind the Peppermill Restaurant', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0111', 'www.peppermilllasvegas.example', 36.1337, -115.1626, 'Bars, Lounges', 'North Strip', '$$'),
 (2, 'Gilley''s Saloon', '3300 S Las Vegas Blvd', 'Treasure Island', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0112', 'www.gilleyslasvegas.example', 36.1247, -115.1721, 'Music', 'Center Strip', '$$'),
 (3, 'Omnia Nightclub', '3570 S Las Vegas Blvd', 'Caesars Palace', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0113', 'www.omnianightclub.example', 36.1170, -115.1750, 'Dance Clubs', 'Center Strip', '$$$$'),
 (4, 'The Chandelier', '3708 S Las Vegas Blvd', 'The Cosmopolitan', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0114', NULL, 36.1095, -115.1740, 'Bars', 'Center Strip', '$$$');

INSERT INTO Las_Vegas_Coffee (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Makers & Finders Coffee', '1120 S Main St', 'Arts District', 'Arts District', 'Las Vegas', 'NV', '89104', '702-555-0121', 36.1600, -115.1531, 'Coffee'),
 (2, 'Vesta Coffee Roasters', '1114 S Casino Center Blvd', 'Arts District', 'Arts District', 'Las Vegas', 'NV', '89104', '702-555-0122', 36.1597, -115.1526, 'Coffee'),
 (3, 'Sambalatte Coffee', '750 S Rampart Blvd', 'Boca Park', 'Summerlin', 'Las Vegas', 'NV', '89145', '702-555-0123', 36.1653, -115.2860, 'Coffee, Espresso');

INSERT INTO Las_Vegas_Pharmacy (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Walgreens Pharmacy', '3765 S Las Vegas Blvd', 'Across from the MGM Grand', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0131', 36.1080, -115.1711, 'Pharmacy'),
 (2, 'CVS Pharmacy', '3758 S Las Vegas Blvd', 'Next to Park MGM', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0132', 36.1085, -115.1735, 'Pharmacy'),
 (3, 'Smith''s Pharmacy', '2211 N Rampart Blvd', NULL, 'Summerlin', 'Las Vegas', 'NV', '89128', '702-555-0133', 36.2030, -115.2820, 'Pharmacy');

INSERT INTO Las_Vegas_Libraries (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Clark County Library', '1401 E Flamingo Rd', NULL, 'East of Strip', 'Las Vegas', 'NV', '89119', '702-555-0141', 36.1149, -115.1355, 'Library'),
 (2, 'West Las Vegas Library', '951 W Lake Mead Blvd', NULL, 'West Las Vegas', 'Las Vegas', 'NV', '89106', '702-555-0142', 36.1963, -115.1577, 'Library');

INSERT INTO Las_Vegas_Recreation_Swimming_Pools (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Municipal Pool', '431 E Bonanza Rd', NULL, 'Downtown', 'Las Vegas', 'NV', '89101', '702-555-0151', 36.1755, -115.1381, 'Swimming Pool'),
 (2, 'Pavilion Center Pool', '101 S Pavilion Center Dr', 'Summerlin', 'Summerlin', 'Las Vegas', 'NV', '89144', '702-555-0152', 36.1736, -115.3129, 'Swimming Pool');

INSERT INTO Las_Vegas_Zoos_N_Aquariums (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Shark Reef Aquarium', '3950 S Las Vegas Blvd', 'Mandalay Bay', 'Strip', 'Las Vegas', 'NV', '89119', '702-555-0161', 36.0907, -115.1762, 'Aquarium'),
 (2, 'Secret Garden and Dolphin Habitat', '3400 S Las Vegas Blvd', 'The Mirage', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0162', 36.1212, -115.1745, 'Zoo, Aquarium'),
 (3, 'Lion Habitat Ranch', '382 Bruner Ave', NULL, 'Henderson', 'Henderson', 'NV', '89044', '702-555-0163', 36.0000, -115.0490, 'Zoo');

INSERT INTO Las_Vegas_Parks (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'Springs Preserve', '333 S Valley View Blvd', NULL, 'West Las Vegas', 'Las Vegas', 'NV', '89107', '702-555-0171', 36.1716, -115.1910, 'Park'),
 (2, 'Lorenzi Park', '3333 W Washington Ave', NULL, 'West Las Vegas', 'Las Vegas', 'NV', '89107', '702-555-0172', 36.1810, -115.1870, 'Park'),
 (3, 'Sunset Park', '2601 E Sunset Rd', NULL, 'Paradise', 'Las Vegas', 'NV', '89120', '702-555-0173', 36.0680, -115.1150, 'Park');

INSERT INTO Las_Vegas_Wifi (Id, Name, Address, Hint_Address, Area, City, State, ZipCode, Phone, Latitude, Longitude, Category) VALUES
 (1, 'The LINQ Promenade', '3545 S Las Vegas Blvd', 'Between the LINQ and the Flamingo', 'Strip', 'Las Vegas', 'NV', '89109', '702-555-0181', 36.1177, -115.1710, 'Free WiFi'),
 (2, 'Downtown Container Park', '707 E Fremont St', NULL, 'Downtown', 'Las Vegas', 'NV', '89101', '702-555-0182', 36.1676, -115.1386, 'Free WiFi'),
 (3, 'Clark County Government Center', '500 S Grand Central Pkwy', NULL, 'Downtown', 'Las Vegas', 'NV', '89155', '702-555-0183', 36.1663, -115.1507, 'Free WiFi'),
 (4, 'Clark County Library', '1401 E Flamingo Rd', NULL, 'East of Strip', 'Las Vegas', 'NV', '89119', '702-555-0141', 36.1149, -115.1355, 'Free WiFi');
